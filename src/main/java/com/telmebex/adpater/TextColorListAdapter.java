/*
 * Shows the text color choices as round swatches, where several entries can be selected at once
 * and each entry carries its own isSelected flag. Cell 0 acts as a button that opens
 * ColorPickerDialog, and a picked color is appended to the list unselected. Any other click
 * toggles that entry and keeps at least one entry selected. It then serializes the whole list as a
 * ColorJsonSet through Gson and stores it under fontColorKey, which MyPoint later reads to color
 * the names.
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

import com.telmebex.helper.ColorDataSet;
import com.telmebex.helper.ColorJsonSet;
import com.telmebex.helper.ColorPickerDialog;
import com.telmebex.helper.MySharedPreference;
import com.telmebex.mynamelivewallpaper.R;
import com.telmebex.view.ImageDrawable;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * <p>Shows the text colors as round swatches; the first cell opens a color picker.
 * </p>
 */
public class TextColorListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    /**
     * addAll copies references, so the same ColorDataSet objects are shared with the caller, and
     * toggling isSelected here also changes them in the caller's list.
     */
    ArrayList<ColorDataSet> data = new ArrayList<>();

    public void addAll(ArrayList<ColorDataSet> data) {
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

        // A selected entry gets a border and check mark even at position 0, and setImgDrawable
        // then clears the picker icon.
        if (data.get(position).isSelected) {
            setImgDrawable(data.get(position).colorValue, holder.ivImage, 2);

            holder.ivSelection.setVisibility(View.VISIBLE);
        } else {
            // An unselected cell 0 shows the picker icon instead of a swatch. Its background is
            // cleared because a recycled holder may still carry a swatch.
            if (position == 0) {
                holder.ivImage.setImageResource(R.drawable.ic_btn_colorselector);
                holder.ivImage.setBackgroundDrawable(null);
            } else setImgDrawable(data.get(position).colorValue, holder.ivImage, 0);

            holder.ivSelection.setVisibility(View.GONE);

        }

        // Position 1 always gets border thickness 2, while its check mark still follows
        // isSelected.
        if (position == 1) {
            setImgDrawable(data.get(position).colorValue, holder.ivImage, 2);

        }

        holder.rlGridCell.setTag("" + position);

    }

    private Context aContext;

    public TextColorListAdapter(Context aContext) {

        this.aContext = aContext;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(aContext).inflate(R.layout.item_color,
                parent, false);
        CellFeedViewHolder cellFeedViewHolder = new CellFeedViewHolder(view);
        cellFeedViewHolder.rlGridCell = view
                .findViewById(R.id.rl_grid_cell);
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

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.rl_grid_cell) {
            // The tag set in onBindViewHolder holds the position as of the last bind.
            int position = Integer.parseInt("" + view.getTag());
            if (position == 0) {
                showColorDialog(Color.WHITE);

            } else {

                // Flips the entry's flag, so a second tap on the same swatch deselects it.
                if (data.get(position).isSelected) {

                    data.get(position).isSelected = false;

                } else {
                    data.get(position).isSelected = true;
                }

                // The loop stops at the first selected entry, so count only tells whether any
                // entry is selected, not how many.
                int count=0;
                for(int i=0,size = data.size();i<size;i++ ){
                    if(data.get(i).isSelected){
                        count++;
                        break;
                    }
                }

                // keep at least one color selected
                if(count==0){
                    // Example: if index 2 was the only selected entry and is tapped again, count
                    // stays 0 and index 1 is selected again, so the stored list never has an empty
                    // selection. This needs at least two entries.
                    data.get(1).isSelected=true;

                }

                // The whole list is serialized, picker placeholder at index 0 included; MyPoint
                // deserializes the same ColorJsonSet shape.
                Gson gson = new Gson();
                ColorJsonSet colordata = new ColorJsonSet();
                colordata.colorlist = new ArrayList<>();
                colordata.colorlist.addAll(data);
                String serializedText = gson.toJson(colordata);
                // Choosing specific colors switches off the random text color mode.
                MySharedPreference.setValue(aContext.getApplicationContext(), R.string.is_Text_Color_Random, "false");
                MySharedPreference.setValue(aContext.getApplicationContext(), R.string.fontColorKey, serializedText);
                notifyDataSetChanged();

            }
        }
    }

    private void setImgDrawable(String colorValue, ImageView imageView, int thickness) {
        int color = Color.parseColor(colorValue);
        ImageDrawable imgDrawable = ImageDrawable.builder()
                .beginConfig()
                .withBorder(thickness)
                .endConfig()
                .buildRound(color);
        imageView.setImageDrawable(null);
        imageView.setBackgroundDrawable(imgDrawable);

    }


    /**
     * initialcolor is only the color the dialog starts on; the list changes only when the listener
     * fires.
     */
    public void showColorDialog(int initialcolor) {

        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(
                aContext,
                initialcolor,
                new ColorPickerDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                        // add the picked color to the list and store it
                        String strHexColor = String.format("#%06X", (0xFFFFFF & color));

                        // Added unselected, so a picked color is not used for text until the user
                        // taps it. The random-mode flag is left unchanged here.
                        data.add(new ColorDataSet(strHexColor, false));

                        Gson gson = new Gson();
                        ColorJsonSet colordata = new ColorJsonSet();
                        colordata.colorlist = new ArrayList<>();
                        colordata.colorlist.addAll(data);
                        String serializedText = gson.toJson(colordata);

                        MySharedPreference.setValue(aContext.getApplicationContext(), R.string.fontColorKey, serializedText);

                        notifyDataSetChanged();
                    }
                });

        colorPickerDialog.show();
    }
}
