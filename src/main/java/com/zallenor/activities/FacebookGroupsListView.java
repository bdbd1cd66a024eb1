/*
 * Shows a list of Facebook groups parsed from a JSON array string and posts a location message to
 * the group the user taps. setGroupsArr, setUrl and setLocation must be called before the view is
 * created, since onCreateView reads the parsed array and the click handler reads the url and
 * location. onCreateView turns each group into a name and id map, asks FacebookHandler for every
 * group's details, and binds the maps to FacebookGroupsAdapter; gotFacebookGroup later writes
 * icons into those same maps. When no open session exists, one is opened first and the detail
 * request is retried from the session callback.
 */
package com.zallenor.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphObject;
import com.zallenor.R;
import com.zallenor.classes.BaseFragment;
import com.zallenor.classes.GYLocation;
import com.zallenor.classes.Spinner;
import com.zallenor.data.FacebookGroupsAdapter;
import com.zallenor.data.FacebookHandler;
import com.zallenor.data.TextsBuilder;
import com.zallenor.interfaces.IFacebookRequester;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookGroupsListView extends BaseFragment implements IFacebookRequester {

	private ListView					list;
	
	/**
	 * Set only by setGroupsArr; it stays null if the string fails to parse, and onCreateView then
	 * fails inside its try block.
	 */
	private JSONArray					jarr;
	public static final String			KEY_NAME = "name";
	public static final String			KEY_GROUP_ID = "id";
	public static final String			KEY_ICON = "icon";
	public static final String			KEY_BOOKMARK_ORDER = "bookmark_order";
	public static final String			KEY_ADMINISTRATOR = "administrator";
	private ArrayList<HashMap<String, String>> groupsList;
	private String						url;
	private GYLocation					location;
	/**
	 * groupsNum is the number of parsed groups and gotIcons counts detail replies that matched a
	 * row; the adapter is refreshed only when the two are equal.
	 */
	private int							groupsNum = 0;
	private int							gotIcons = 0;
	private FacebookGroupsAdapter		adapter; 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.glocations_list_view, container, false);
		_context = view.getContext();
		_activity = (Activity) _context;

		Spinner.hideSpinner();
		
		// Any failure in this block skips everything after it, including the adapter setup, and
		// the bare inflated view is returned. Causes include a null array, a missing key, or a
		// name or id that is not a string and fails its cast.
		try {
			
			groupsNum = jarr.length();
			groupsList = new ArrayList<HashMap<String, String>>();
			ArrayList<String> groupIds = new ArrayList<String>();
			
            for(int i=0;i<groupsNum;i++){
            	HashMap<String, String> map = new HashMap<String, String>();
                JSONObject group = jarr.getJSONObject(i);
                map.put(KEY_NAME, (String) group.get(KEY_NAME));
                map.put(KEY_GROUP_ID, (String) group.get(KEY_GROUP_ID));
                groupsList.add(map);
                groupIds.add((String) group.get(KEY_GROUP_ID));
            }
            
            // Details are requested before the adapter exists. gotFacebookGroup checks for a null
            // adapter and still stores icons in the shared maps, which the adapter built below
            // reads.
            getGroupDetails(groupIds);

            list = (ListView) view.findViewById(R.id.list);
            adapter = new FacebookGroupsAdapter(_activity, groupsList);
            list.setAdapter(adapter);

            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {          
                @Override
                public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

                	HashMap<String,String> element = groupsList.get(position);
                	
                	// Posts the text built from url and location to the tapped row's group id,
                	// then pops this fragment.
                	FacebookHandler.getInstance(SendOptionsListActivity.self.getTheActivity(), SendOptionsListActivity.self).postToGroup(TextsBuilder.getInstance().getEMailText(url, location), element.get(KEY_GROUP_ID));

					mActivity.onBackPressed();
                }
            });
            
		} catch (Exception e) {
			e.printStackTrace();
		}

        
		return view;
	}

	public void setLocation(GYLocation location) {
		this.location = location;		
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setGroupsArr(String groups) {
		try {
			this.jarr = new JSONArray(groups);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void getGroupDetails(ArrayList<String> groupIds) {

        Session session = Session.getActiveSession();

        // With no session or a closed one, a session is opened first; otherwise the handler
        // fetches details for all ids at once.
        if(session == null || session.getState().isClosed()) {

    		openSession(groupIds);           

        } else {

			FacebookHandler.getInstance(_activity, this).getGroupDetails(groupIds);
        }
    }
		
	
	private void openSession(final ArrayList<String> groupIds) {
		
		
		Session.StatusCallback callback = new Session.StatusCallback() {
            @Override
            public void call(Session session, SessionState state, Exception error) {
            	if(error != null) {
            		new AlertDialog.Builder(_activity)
                    .setTitle(R.string.error)
                    .setMessage(error.getMessage())
                    .setPositiveButton(R.string.ok, null)
                    .show();      
            	} else {
            		// On success the same session check in getGroupDetails runs again with the
            		// same id list.
            		getGroupDetails(groupIds);
            	}

            }
        };
        
                
        FacebookHandler.getInstance(_activity, this).createSession();

        FacebookHandler.getInstance(_activity, this).getSession().openForRead(new Session.OpenRequest(_activity).setCallback(callback));       
	}

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Only results with RESULT_OK are passed on to the session.
        if (resultCode == Activity.RESULT_OK){
            Session session = FacebookHandler.getInstance(_activity, this).getSession();
            
            if (session.onActivityResult(_activity, requestCode, resultCode, data)) {

            	session.getState().isOpened();
            }
        }
    }

	@Override
	public void gotMe() {}

	@Override
	public void gotFacebookGroups(JSONArray groups) {}

	@Override
	public void gotFacebookGroup(GraphObject groupDetails) {
		
		 // Every row whose id equals the reply's id gets its icon and adds one to gotIcons. For
		 // example, with 3 groups the list refreshes on the third matching reply; if a reply never
		 // arrives, this method never refreshes it.
		 for (HashMap<String, String> element : groupsList) {
        	 if (element.get(KEY_GROUP_ID).equals(groupDetails.getProperty(KEY_GROUP_ID))) {
        		 element.put(KEY_ICON, (String)groupDetails.getProperty(KEY_ICON));
        		 gotIcons++;
        	 }
         }
		 
		 if (adapter != null && gotIcons == groupsNum) {
			 adapter.notifyDataSetChanged();
		 }
	}

	@Override
	public void postToWallSuccess() {}

	@Override
	public void postToWallError() {}

	@Override
	public void accessRevoked() {}

	@Override
	public void postToGroupSuccess() {}

	@Override
	public void postToGroupError() {}
}
