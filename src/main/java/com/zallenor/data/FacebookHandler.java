/*
 * Wraps the Facebook SDK session and the Graph API calls the app makes: listing the user's groups
 * and their details, posting to the wall or to a group, reading the user's own profile, and
 * revoking permissions. Each request method does nothing unless the held session is open, sends
 * one asynchronous batch, and reports the outcome through the single static IFacebookRequester set
 * by the latest getInstance call. A session must be set by createSession or setSession before any
 * request method runs, since those methods read it directly. requestMe fills the static name and
 * id, and revokeAccess needs that id.
 */
package com.zallenor.data;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.zallenor.MainTabActivity;
import com.zallenor.R;
import com.zallenor.interfaces.IFacebookRequester;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FacebookHandler {
  public static final int FACEBOOK_UI_REQUEST_ID = 64206;
  public static final int FACEBOOK_UI_REQUEST_ID2 = 129742;
  private static final String applicationId = "YOUR_FACEBOOK_APP_ID"; 
  private Session session;
  /**
   * All callbacks share this one requester, and each getInstance call replaces it, so only the
   * latest caller is notified.
   */
  private static IFacebookRequester _requester;
  
  // Singleton
  private static FacebookHandler _instance = null;
  private static final String FB_NAME_NONE = "none";
  /**
   * Cached profile values. name starts as "none" and is replaced by requestMe or by a wall post
   * response that carries a name, while id stays null until requestMe succeeds.
   */
  private static String name = FB_NAME_NONE, id = null;
  
  private final String GROUPS_REQUEST = "/me/groups";
  private final String REVOKE_REQUEST = "permissions";
  private final String FEED_REQUEST = "me/feed";
  private final String ME_REQUEST = "me";
  /**
   * Format pattern for a group feed path, where the group id replaces %s.
   */
  private final String GROUP_FEED_REQUEST = "%s/feed";
  
  private enum REQUEST {
    GROUP_REQUEST
  };
  
  private FacebookHandler() {    
  }
  
  public void createSession() {
    Session session = Session.getActiveSession();
    // A usable active session is reused. A null or closed one is replaced by a new session built
    // for this application id and made the active one, and since building does not open it, the
    // request methods stay no-ops until it is opened.
    if (session == null || session.getState().isClosed()) {
        session = new Session.Builder(MainTabActivity.self).setApplicationId(applicationId).build();
        Session.setActiveSession(session);
    }
    
    this.session = session;
  }
  
  /**
   * Builds the handler once and then returns the same one, but always overwrites the shared
   * requester. Passing null therefore stops every callback.
   */
  public static FacebookHandler getInstance(Activity context, 
                                            IFacebookRequester requester) {
    
    if (_instance == null) {
      synchronized (FacebookHandler.class) {
        if (_instance == null) {
          _instance = new FacebookHandler();
        }
      }
    }
    
    _requester = requester;
    return _instance;
  }
  
  public void setSession(Session session) {
    this.session = session;
  }
  
  public Session getSession() {
    return session;
  }
  
  public void getGroups() {
    // Creating request  
    if (session.isOpened()) {
      
      List<Request> requests = new ArrayList<Request>();
      Request request = new Request(session, GROUPS_REQUEST, null, null, new Request.Callback() {
          @Override
          public void onCompleted(Response response) {
            GraphObject graph = response.getGraphObject();
            // The error is not inspected. A failed request shows up as a null graph, and the group
            // post it was for is reported as failed.
            response.getError();
            
            if (graph != null) {
              // The group list arrives in the "data" property and is handed over cast to a
              // JSONArray.
              if (graph.getProperty("data") != null) {
                if (_requester != null) {
                  _requester.gotFacebookGroups((JSONArray)graph.getProperty("data"));
                }
              }
            }
            else if (_requester != null) {
              _requester.postToGroupError();
            }
          }
      });
      requests.add(request);
      Request.executeBatchAsync(requests);
    }
  }
  
  public void getGroupDetails(ArrayList<String> list) {
    // Creating request  
    if (session.isOpened()) {
      List<Request> requests = new ArrayList<Request>();
      // All group lookups go in one batch and each response is reported separately. A null graph
      // for a group is dropped without any callback.
      for (String groupId : list) {
      
        Request request = new Request(session, groupId, null, null, new Request.Callback() {
            @Override
            public void onCompleted(Response response) {
              GraphObject graph = response.getGraphObject();
              response.getError();
              
              if (graph != null) {
                if (_requester != null) {
                  _requester.gotFacebookGroup(graph);
                }
              }
            }
        });
        requests.add(request);
      }

      Request.executeBatchAsync(requests);
    }
  }
  
  public void postToWall(String message) {
    // Creating request  
    if (session.isOpened()) {
      Bundle postParams = new Bundle();
      postParams.putString("message", message);
      postParams.putString("name", MainTabActivity.self.getString(R.string.app_name_slogan));
      postParams.putString("description", MainTabActivity.self.getString(R.string.bring_someone_to_one_click));
      postParams.putString("caption", MainTabActivity.self.getString(R.string.facebook_caption));
      // The picture URL is the site address followed by the icon's relative path, both taken from
      // string resources.
      postParams.putString("picture", MainTabActivity.self.getString(R.string.www_jeepsing_com) + MainTabActivity.self.getString(R.string.jeepsing_icon_rel_path));
      postParams.putString("link", MainTabActivity.self.getString(R.string.www_jeepsing_com));
      
      List<Request> requests = new ArrayList<Request>();
      Request request = new Request(session, FEED_REQUEST, postParams, HttpMethod.POST, new Request.Callback() {
          @Override
          public void onCompleted(Response response) {
            GraphObject graph = response.getGraphObject();
            response.getError();
            
            // A null graph is reported as an error, as postToGroup does.
            if (graph != null) {
              if (graph.getProperty("name") != null) {
                name = (String)graph.getProperty("name");
              }
              if (_requester != null) {
                // Graph returns the new post's id on success, so the presence of that id is the
                // success test.
                if (graph.getProperty("id") != null) { // Post succeded
                  _requester.postToWallSuccess();
                }
                else {
                  _requester.postToWallError();
                }
              }
            }
            else if (_requester != null) {
              _requester.postToWallError();
            }
          }
      });
      requests.add(request);
      Request.executeBatchAsync(requests);
    }
  }
  
  public void requestMe() {
    // Creating request  
    if (session.isOpened()) {
      List<Request> requests = new ArrayList<Request>();
      Request request = new Request(session, ME_REQUEST, null, null, new Request.Callback() {
          @Override
          public void onCompleted(Response response) {
            GraphObject graph = response.getGraphObject();
            response.getError();
            
            if (graph != null) {
              // Each successful response overwrites the cached name and id, and revokeAccess later
              // builds its path from this id.
              name = (String)graph.getProperty("name");
              id = (String)graph.getProperty("id");
              if (_requester != null) {
                _requester.gotMe();
              }
            }
          }
      });
      requests.add(request);
      Request.executeBatchAsync(requests);
    }
  }
  
  public void postToGroup(String message, String groupFbId) {
    // Creating request  
    if (session.isOpened()) {
      Bundle postParams = new Bundle();
      postParams.putString("message", message);
      postParams.putString("name", MainTabActivity.self.getString(R.string.app_name_slogan));
      postParams.putString("description", MainTabActivity.self.getString(R.string.bring_someone_to_one_click));
      postParams.putString("caption", MainTabActivity.self.getString(R.string.facebook_caption));
      postParams.putString("picture", MainTabActivity.self.getString(R.string.www_jeepsing_com) + MainTabActivity.self.getString(R.string.jeepsing_icon_rel_path));
      postParams.putString("link", MainTabActivity.self.getString(R.string.www_jeepsing_com));
      
      List<Request> requests = new ArrayList<Request>();
      // For groupFbId "123" the request path is "123/feed".
      Request request = new Request(session, String.format(GROUP_FEED_REQUEST, groupFbId), postParams, HttpMethod.POST, new Request.Callback() {
          @Override
          public void onCompleted(Response response) {
            GraphObject graph = response.getGraphObject();
            response.getError();
            
            if (_requester != null) {
              if (graph != null && graph.getProperty("id") != null) { // Post succeded
                _requester.postToGroupSuccess();
              }
              else {
                _requester.postToGroupError();
              }
            }
          }
      });
      requests.add(request);
      Request.executeBatchAsync(requests);
    }
  }
  
  public String getName() {
    return name;
  }
  
  public void revokeAccess(Activity context) {
    String revokeRequest;
    // Without an id from requestMe, nothing is sent and no callback fires.
    if (id == null || id.length() == 0) {
      return;
    }

    // For id "42" the path becomes "42/permissions", sent as an HTTP DELETE.
    revokeRequest = id + "/" + REVOKE_REQUEST;

    List<Request> requests = new ArrayList<Request>();
    Bundle parameters = new Bundle();
    parameters.putString("access_token", session.getAccessToken());
    Request request = new Request(session, revokeRequest, parameters, HttpMethod.DELETE, new Request.Callback(){
        @Override
        public void onCompleted(Response response) {
          // Whatever the response held, this clears both the active session and this handler's
          // session, so createSession or setSession must run before the next request.
          Session.setActiveSession(null);
          session = null;
          if (_requester != null) {
            _requester.accessRevoked();
          }
        }
    });    
    requests.add(request);
    Request.executeBatchAsync(requests);
  }
}
