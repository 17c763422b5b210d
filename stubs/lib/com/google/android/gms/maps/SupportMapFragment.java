// Stand-in for the Google Maps SDK (com.google.android.gms.maps; needs Google Play services, which
// these machines lack), written from the project's callers with only the members they use.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.List;

/** A fragment whose view is a MapView; callbacks asked for before the view exists wait for it. */
public class SupportMapFragment extends Fragment {
  private final List<OnMapReadyCallback> waiting = new ArrayList<>();
  private MapView mapView;

  public SupportMapFragment() {}

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mapView = new MapView(inflater.getContext());
    mapView.onCreate(savedInstanceState);
    for (OnMapReadyCallback callback : waiting) mapView.getMapAsync(callback);
    waiting.clear();
    return mapView;
  }

  @Override
  public void onDestroyView() {
    mapView.onDestroy();
    mapView = null;
    super.onDestroyView();
  }

  public void getMapAsync(OnMapReadyCallback callback) {
    if (mapView != null) mapView.getMapAsync(callback);
    else waiting.add(callback);
  }
}
