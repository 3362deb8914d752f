/*
 * Binds EditorPageView's fields to views, colors, a dimension and a string from a layout, and
 * wires its click handlers. The constructor looks up each view in source by resource id and casts
 * it to the field's type. It attaches debouncing click listeners that call methods on the target,
 * and keeps its own references to the clickable views so unbind can detach them. unbind nulls the
 * target's view fields and listeners and may run only once. The resource-derived fields stay set
 * after unbind.
 */
package dalradex.co.app.roadrooster.ui.views.editor;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eyalbira.loadingdots.LoadingDots;
import com.google.android.gms.maps.MapView;

import dalradex.co.app.roadrooster.R;

public class EditorPageView_ViewBinding implements Unbinder {
  /**
   * The target is held until unbind and is null afterwards, which is how a second unbind call is
   * detected.
   */
  private EditorPageView target;

  /**
   * Clickable views are kept here, apart from the target's fields, because unbind must remove each
   * listener and clearQuery and back have no field on the target.
   */
  private View placeView;

  private View perimeterView;

  private View iEnabledView;

  private View nextView;

  private View backPagerView;

  private View saveView;

  private View clearQueryView;

  private View backView;

  @UiThread
  public EditorPageView_ViewBinding(EditorPageView target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.overlay = Utils.findRequiredView(source, R.id.overlay, "field 'overlay'");
    target.editorLayout = Utils.findRequiredViewAsType(source, R.id.editor, "field 'editorLayout'", CardView.class);
    // The view is fetched as a plain View first and then cast, so one reference serves both the
    // field and the listener.
    placeView = Utils.findRequiredView(source, R.id.place, "field 'place' and method 'place'");
    target.place = Utils.castView(placeView, R.id.place, "field 'place'", LinearLayout.class);
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable is posted back on
    // the main thread, so a fast double tap calls place() once.
    placeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.place();
      }
    });
    target.activePage = Utils.findRequiredView(source, R.id.active_info, "field 'activePage'");
    target.controlsPage = Utils.findRequiredView(source, R.id.page_controls, "field 'controlsPage'");
    target.notesPage = Utils.findRequiredView(source, R.id.page_note, "field 'notesPage'");
    target.searchIcon = Utils.findRequiredViewAsType(source, R.id.searchIcon, "field 'searchIcon'", ImageView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.searchLoader, "field 'loader'", LoadingDots.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.placeName, "field 'name'", TextView.class);
    // Tapping the perimeter text opens the perimeter dialog through showPerimeterDialog().
    perimeterView = Utils.findRequiredView(source, R.id.perimeter, "field 'perimeter' and method 'showPerimeterDialog'");
    target.perimeter = Utils.castView(perimeterView, R.id.perimeter, "field 'perimeter'", TextView.class);
    perimeterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPerimeterDialog();
      }
    });
    target.iRange = Utils.findRequiredViewAsType(source, R.id.i_range, "field 'iRange'", TextView.class);
    target.iRemaining = Utils.findRequiredViewAsType(source, R.id.i_remaining, "field 'iRemaining'", TextView.class);
    target.iNote = Utils.findRequiredViewAsType(source, R.id.i_note, "field 'iNote'", TextView.class);
    // Clicking the i_enabled toggle calls edit(), a method not named after the field.
    iEnabledView = Utils.findRequiredView(source, R.id.i_enabled, "field 'iEnabled' and method 'edit'");
    target.iEnabled = Utils.castView(iEnabledView, R.id.i_enabled, "field 'iEnabled'", ToggleButton.class);
    iEnabledView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    target.perimeterSlider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'perimeterSlider'", SeekBar.class);
    nextView = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'next'");
    target.next = Utils.castView(nextView, R.id.next, "field 'next'", Button.class);
    nextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", EditText.class);
    // The back_to_control button is bound to backNotes(), not to back().
    backPagerView = Utils.findRequiredView(source, R.id.back_to_control, "field 'backPager' and method 'backNotes'");
    target.backPager = Utils.castView(backPagerView, R.id.back_to_control, "field 'backPager'", Button.class);
    backPagerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backNotes();
      }
    });
    saveView = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'save'");
    target.save = Utils.castView(saveView, R.id.save, "field 'save'", Button.class);
    saveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    target.searchContainer = Utils.findRequiredView(source, R.id.searchContainer, "field 'searchContainer'");
    target.query = Utils.findRequiredViewAsType(source, R.id.query, "field 'query'", EditText.class);
    target.suggestions = Utils.findRequiredViewAsType(source, R.id.suggestions, "field 'suggestions'", RecyclerView.class);
    // clearQuery and back are bound only to methods, so no field on the target receives them and
    // they are reachable only from this binding.
    clearQueryView = Utils.findRequiredView(source, R.id.clearQuery, "method 'clear'");
    clearQueryView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    backView = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });

    // Colors, a pixel size and a string are read once from source's context.
    // ContextCompat.getColor resolves the color on older platform versions as well.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorFont = ContextCompat.getColor(context, R.color.font);
    target.colorFontLight = ContextCompat.getColor(context, R.color.font_light);
    target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
    target.colorPerimeter = ContextCompat.getColor(context, R.color.colorPerimeter);
    target.colorPerimeterStroke = ContextCompat.getColor(context, R.color.colorPerimeterStroke);
    // getDimensionPixelSize rounds to whole pixels, and any nonzero dimension comes out at least
    // one pixel.
    target.latLngPadding = res.getDimensionPixelSize(R.dimen.editor_map_padding);
    target.strYou = res.getString(R.string.you);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied locally so the field can be cleared first. A second call then finds
    // null and throws IllegalStateException.
    EditorPageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled. The colors, latLngPadding and strYou stay on the target.
    target.root = null;
    target.mapView = null;
    target.overlay = null;
    target.editorLayout = null;
    target.place = null;
    target.activePage = null;
    target.controlsPage = null;
    target.notesPage = null;
    target.searchIcon = null;
    target.loader = null;
    target.name = null;
    target.perimeter = null;
    target.iRange = null;
    target.iRemaining = null;
    target.iNote = null;
    target.iEnabled = null;
    target.perimeterSlider = null;
    target.next = null;
    target.note = null;
    target.backPager = null;
    target.save = null;
    target.searchContainer = null;
    target.query = null;
    target.suggestions = null;

    // Each listener is removed before its view reference is dropped, so the view no longer reaches
    // the target through the anonymous listener.
    placeView.setOnClickListener(null);
    placeView = null;
    perimeterView.setOnClickListener(null);
    perimeterView = null;
    iEnabledView.setOnClickListener(null);
    iEnabledView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    backPagerView.setOnClickListener(null);
    backPagerView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    clearQueryView.setOnClickListener(null);
    clearQueryView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
