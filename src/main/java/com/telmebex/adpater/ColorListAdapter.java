/*
 * Displays a list of color strings as round swatches in a RecyclerView and keeps one of them
 * selected. onBindViewHolder compares each entry with selectedColor to choose the border and the
 * check mark. A click reads the cell's position from its tag, updates selectedColor, saves it
 * through MySharedPreference and rebinds every cell. setColorSelection marks a color without
 * saving it. Each entry must be a string Color.parseColor accepts, because binding parses every
 * one.
 */
package com.telmebex.adpater;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telmebex.helper.MySharedPreference;
import com.telmebex.mynamelivewallpaper.R;
import com.telmebex.view.ImageDrawable;

import java.util.ArrayList;

/**
 * <p>Shows the background colors as round swatches and stores the one the user picks.
 * </p>
 */
public class ColorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    /**
     * The adapter's own list; addAll replaces its contents instead of keeping a reference to the
     * caller's list.
     */
    ArrayList<String> data = new ArrayList<>();
    /**
     * Matched by exact string equality, so "#2B2828" would not select an entry stored as
     * "#2b2828".
     */
    String selectedColor = "#2b2828";

    public void addAll(ArrayList<String> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        CellFeedViewHolder holder = (CellFeedViewHolder) holder1;

        if (data.get(position).equals(selectedColor)) {
            setImgDrawable(data.get(position), holder.ivImage, 2);

            holder.ivSelection.setVisibility(View.VISIBLE);
        } else {
            setImgDrawable(data.get(position), holder.ivImage, 0);

            holder.ivSelection.setVisibility(View.GONE);

        }

        // Cell 8 is drawn with border thickness 2 whatever its selection state, while its check
        // mark still follows the selection.
        if (position == 8) {
            setImgDrawable(data.get(position), holder.ivImage, 2);

        }

        // The position is stored as a string tag so the shared click listener can find the entry.
        // It is set again on every bind because holders are recycled.
        holder.rlGridCell.setTag("" + position);

    }

    private Context aContext;

    public ColorListAdapter(Context aContext) {

        this.aContext = aContext;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(aContext).inflate(R.layout.item_color,
                parent, false);
        CellFeedViewHolder cellFeedViewHolder = new CellFeedViewHolder(view);
        cellFeedViewHolder.rlGridCell = view
                .findViewById(R.id.rl_grid_cell);
        // The adapter is the single listener for all cells; onClick tells them apart by the tag
        // set in onBindViewHolder.
        cellFeedViewHolder.rlGridCell.setOnClickListener(this);
        cellFeedViewHolder.ivImage = view
                .findViewById(R.id.ivImage);
        cellFeedViewHolder.ivSelection = view.findViewById(R.id.ivSelection);
        return cellFeedViewHolder;
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public static class CellFeedViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlGridCell;
        ImageView ivImage, ivSelection;


        public CellFeedViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Changes only the highlighted color in memory; unlike a click, nothing is written to
     * preferences.
     */
    public void setColorSelection(String stringcolor) {
        selectedColor = stringcolor;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.rl_grid_cell) {
            int position = Integer.parseInt("" + view.getTag());

            selectedColor =data.get(position);
            // A pick also sets the is_Backround_Color flag to "true" before the color itself is
            // saved.
            MySharedPreference.setValue(aContext.getApplicationContext(), R.string.is_Backround_Color, "true");
            MySharedPreference.setValue(aContext.getApplicationContext(), R.string.backgroundColorKey, "" + selectedColor);
            // A full rebind is needed so the previously selected cell loses its border and check
            // mark.
            notifyDataSetChanged();

        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException if colorValue is not a recognised color
     * string.
     */
    private void setImgDrawable(String colorValue, ImageView imageView, int thickness) {
        int color = Color.parseColor(colorValue);
        ImageDrawable imgDrawable = ImageDrawable.builder()
                .beginConfig()
                .withBorder(thickness)
                .endConfig()
                .buildRound(color);
        imageView.setBackgroundDrawable(imgDrawable);

    }

}
