// Stand-in for Google Play services' SupportMapFragment (no registry serves it). A map is a renderer, so the
// fragment's view is a plain placeholder, and getMap gives the stand-in GoogleMap that keeps what the app puts on it.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View placeholder = new View(inflater.getContext());
		placeholder.setBackgroundColor(Color.rgb(200, 225, 190));
		return placeholder;
	}

	public GoogleMap getMap() {
		if (map == null)
			map = new GoogleMap();
		return map;
	}
}
