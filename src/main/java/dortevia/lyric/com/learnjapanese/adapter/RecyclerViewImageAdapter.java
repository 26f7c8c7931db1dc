/*
 * Shows a list of word items as tiles with the item's id number, its English word in a font loaded
 * from assets, and a background image found by name among mipmap resources. Tapping a tile looks
 * up a raw audio resource by the word and plays it. The constructor stores the list and context in
 * static fields because the static ViewHolder's click listener reads them, so a newly created
 * adapter replaces the list and context that every existing holder uses.
 */
package dortevia.lyric.com.learnjapanese.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import dortevia.lyric.com.learnjapanese.R;
import dortevia.lyric.com.learnjapanese.model.JapaneseItem;

import java.util.List;

public class RecyclerViewImageAdapter extends RecyclerView.Adapter<RecyclerViewImageAdapter.ViewHolder> {
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    /**
     * Shared by every instance; a tap finds its word through this list by adapter position, not
     * through the item bound to the holder.
     */
    private static List<JapaneseItem> items;
    /**
     * One player for all tiles, so each tap releases the previous player before creating the next
     * one.
     */
    public static MediaPlayer mp;
    private Typeface fontEnglish;


    public RecyclerViewImageAdapter(Context context, List<JapaneseItem> items) {
        RecyclerViewImageAdapter.items = items;
        RecyclerViewImageAdapter.context = context;
        // Loaded once per adapter rather than on each bind.
        fontEnglish = Typeface.createFromAsset(context.getAssets(), "times_new_roman.ttf");
    }


    @Override
    public RecyclerViewImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_item_recyclerview, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerViewImageAdapter.ViewHolder holder, int position) {

        JapaneseItem item = items.get(position);

        // Concatenation turns the int id into text; passing the int straight to setText would be
        // read as a string resource id.
        holder.jpText.setText("" + item.getId());
        holder.englishText.setText(item.getWord());
        holder.englishText.setTypeface(fontEnglish);
        // Clears any bitmap left on a recycled view so only the background image set below shows.
        holder.image.setImageBitmap(null);

        // getIdentifier returns 0 when no mipmap has that name, e.g. an image named apple resolves
        // only if a mipmap named apple exists; a 0 here leaves the view without a background.
        int productImageId = holder.image.getContext().getResources().getIdentifier(item.getImage(), "mipmap", holder.image.getContext().getPackageName());
        holder.image.setBackgroundResource(productImageId);
        holder.itemView.setTag(item);

    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView englishText;
        public TextView jpText;

        public ViewHolder(View itemView) {

            super(itemView);
            image = itemView.findViewById(R.id.image);
            englishText = itemView.findViewById(R.id.englishText);
            jpText = itemView.findViewById(R.id.jpText);


            // play the raw audio resource named after the tapped word
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The word itself is the resource name, so it must match a raw file name
                    // exactly; 0 means nothing matched.
                    int resID = context.getResources().getIdentifier("" + items.get(getAdapterPosition()).getWord(), "raw", context.getPackageName());

                    if (resID != 0) {
                        // The previous player is released here, and stopped first if still
                        // playing, so a new tap cuts off the current word.
                        if (mp != null) {
                            if (mp.isPlaying()) {
                                mp.stop();
                            }
                            mp.release();
                        }
                        mp = MediaPlayer.create(context, resID);
                        mp.start();
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {

                            }
                        });
                    } else {
                        Toast.makeText(context, "Audio Not Found", Toast.LENGTH_SHORT).show();
                    }
                }
            });


        }
    }
}
