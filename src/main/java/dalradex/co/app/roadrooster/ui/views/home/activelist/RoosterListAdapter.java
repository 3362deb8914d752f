/*
 * Renders the roosters in a RecyclerView, keeping its own copy of the list and refilling it
 * wholesale on update. Row taps act through two collaborators set after construction: the list
 * presenter for enable, disable and remove, and a navigator for opening. Each holder remembers the
 * id of the rooster it last showed, so clicks act on that id rather than on a list position.
 */
package dalradex.co.app.roadrooster.ui.views.home.activelist;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dalradex.co.app.roadrooster.R;
import dalradex.co.app.roadrooster.contracts.HomePageContract;
import dalradex.co.app.roadrooster.contracts.RoosterListContract;
import dalradex.co.app.roadrooster.data.models.Rooster;

/**
 * One row per rooster: its place and note, a toggle that enables or disables it, and a remove
 * control; a tap on the row opens the rooster.
 */
public class RoosterListAdapter extends RecyclerView.Adapter<RoosterListAdapter.RoosterViewHolder> {

    /**
     * An owned copy: update copies the given items in, so later changes to the caller's list do
     * not show here.
     */
    private List<Rooster> list = new ArrayList<>();
    private RoosterListContract.ListPresenter presenter;
    private HomePageContract.RoosterNavigator navigator;

    @Inject
    public RoosterListAdapter() {
    }

    void setPresenter(RoosterListContract.ListPresenter presenter) {
        this.presenter = presenter;
    }

    void setNavigator(HomePageContract.RoosterNavigator navigator) {
        this.navigator = navigator;
    }

    void update(List<Rooster> roosters) {
        list.clear();
        list.addAll(roosters);
        // Redraws every row, with no item animations, since no diff is computed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RoosterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RoosterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_rooster_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RoosterViewHolder holder, int position) {
        Rooster rooster = list.get(position);
        // A recycled holder gets its id overwritten here, so a click acts on the rooster currently
        // shown.
        holder.id = rooster.getId();
        holder.title.setText(rooster.getPlaceName());
        holder.note.setText(rooster.getNote());
        holder.note.setVisibility(rooster.getNote() == null || rooster.getNote().isEmpty() ? View.GONE : View.VISIBLE);
        // Any status other than DISABLED shows as on.
        holder.enabled.setChecked(rooster.getStatus() != Rooster.Status.DISABLED);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class RoosterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.note)
        TextView note;
        @BindView(R.id.enabled)
        ToggleButton enabled;

        long id;

        RoosterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.item)
        public void open() {
            // Without a navigator set, a tap on the row does nothing.
            if (navigator != null) navigator.navigateToRooster(id);
        }

        @OnClick(R.id.enabled)
        public void toggle() {
            // Reads the toggle after the click has already flipped it, so checked means the user
            // just turned it on.
            if (enabled.isChecked()) presenter.enableRooster(id);
            else presenter.disableRooster(id);
        }

        @OnClick(R.id.remove)
        public void remove() {
            // Requires setPresenter to have been called first; unlike navigator, presenter is not
            // checked for null.
            presenter.removeRooster(id);
        }
    }
}
