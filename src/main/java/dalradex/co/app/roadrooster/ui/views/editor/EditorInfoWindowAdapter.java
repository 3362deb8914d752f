/*
 * Builds the custom info window for the editor's map markers: each request inflates a layout and
 * copies the marker's title into it. Both callbacks return null for a marker with an empty title.
 */
package dalradex.co.app.roadrooster.ui.views.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import dalradex.co.app.roadrooster.R;

public class EditorInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    private LayoutInflater inflater;

    EditorInfoWindowAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getInfoWindow(Marker marker) {
        if (TextUtils.isEmpty(marker.getTitle())) {
            // markers without a title get no info window
            return null;
        }

        // A new view is inflated on each call. The null parent means the root's layout params are
        // dropped, which is why the lint warning is suppressed above.
        View v = inflater.inflate(R.layout.map_info_bg, null);
        final TextView tv = v.findViewById(R.id.title);
        tv.setText(marker.getTitle());
        return v;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Never called with a usable result, since the full window replaces the default frame.
        return null;
    }

}
