/*
 * Shows a list of Place suggestions in a RecyclerView and reports the identifier of the tapped
 * one. update replaces the whole list and refreshes every row. onBindViewHolder copies name, block
 * address and identifier into a holder. The holder's click passes that identifier to the callback
 * set by setCallback, and clicks before any callback is set are ignored.
 */
package dalradex.co.app.roadrooster.ui.views.editor;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import dalradex.co.app.roadrooster.R;
import dalradex.co.app.roadrooster.data.models.Place;

public class SuggestionsAdapter extends RecyclerView.Adapter<SuggestionsAdapter.SuggestionViewHolder> {

  /**
   * The list starts empty, so getItemCount is 0 until the first update, and only update changes it
   * afterwards.
   */
  private List<Place> list = new ArrayList<>();
  private Callback callback;

  @Inject
  public SuggestionsAdapter() {
    // mandatory for dagger2
  }

  @Override
  public @NonNull SuggestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // With attachToRoot false, the RecyclerView attaches the inflated row itself.
    return new SuggestionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_place_item, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull SuggestionViewHolder holder, int position) {
    Place place = list.get(position);
    // Holders are reused, so placeId is rewritten on every bind, and a click reports the place
    // last bound into that row.
    holder.placeId = place.getIdentifier();
    holder.title.setText(place.getName());
    holder.more.setText(place.getBlockAddress());
  }

  @Override
  public int getItemCount() {
    return list.size();
  }

  /**
   * The array's elements are copied into list, so later changes to the array's slots do not affect
   * the rows. An empty array clears every row.
   */
  public void update(Place[] places) {
    list.clear();
    list.addAll(Arrays.asList(places));
    // The whole contents are replaced without a diff, so every row is rebound.
    notifyDataSetChanged();
  }

  public void setCallback(Callback callback) {
    this.callback = callback;
  }

  public interface Callback {

    void onPlaceSelected(String placeId);
  }

  class SuggestionViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.more)
    TextView more;

    /**
     * placeId is set only in onBindViewHolder and stays null until the holder's first bind.
     */
    String placeId;

    SuggestionViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.item)
    public void click() {
      if (callback != null) {
        callback.onPlaceSelected(placeId);
      }
    }
  }
}
