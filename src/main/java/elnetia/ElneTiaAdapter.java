/*
 * List adapter that shows album buckets. Each row holds a cover thumbnail loaded through Fresco,
 * the bucket's display name and its item count, and tapping a row passes that AlbumBean to the
 * callback. mAlbums starts empty and is read on every getCount and getView call, so code that
 * changes this public list must call notifyDataSetChanged before the view shows the change. Rows
 * are recycled through a binding stored in each view's tag.
 */
package elnetia;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.album.picker.ElneTiaCallback;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.soltarex.somo.basework.common.album.entities.AlbumBean;
import com.soltarex.somo.feature.media_picker.databinding.ItemElneTiaBucketBinding;
import com.soltarex.somo.feature.media_picker.ui.ElneTiaActivity;

import java.util.ArrayList;


public final class ElneTiaAdapter extends BaseAdapter {

    /**
     * Backing list; each row position indexes it directly.
     */
    public final ArrayList<AlbumBean> mAlbums;

    public final LayoutInflater mInflater;

    public final ElneTiaCallback mCallback;

    public ElneTiaAdapter(ElneTiaActivity activity, ElneTiaCallback callback) {
        this.mCallback = callback;
        mAlbums = new ArrayList<>();
        this.mInflater = LayoutInflater.from(activity);
    }

    @Override
    public final int getCount() {
        return mAlbums.size();
    }

    @Override
    public final Object getItem(int position) {
        return mAlbums.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the item id, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        ItemElneTiaBucketBinding binding;
        View convertView;
        // A new row inflates its binding and stores it as the view tag; a recycled row gets the
        // binding back from getTag, which avoids inflating again.
        if (view == null) {
            binding = ItemElneTiaBucketBinding.inflate(mInflater, viewGroup, false);
            convertView = binding.rootView;
            convertView.setTag(binding);
        } else {
            convertView = view;
            binding = (ItemElneTiaBucketBinding) convertView.getTag();
        }
        convertView = binding.rootView;
        DraweeView simpleDraweeView = binding.bucketCover;
        AlbumBean albumBean = mAlbums.get(position);
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(albumBean.getCoverUri());
        // Asks Fresco to decode the cover at about 150x150, enough for a thumbnail, rather than at
        // full size.
        requestBuilder.setResizeOptions(new ResizeOptions(150, 150));
        ImageRequest imageRequest = requestBuilder.build();
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        // Passing the previous controller lets Fresco reuse it when a recycled row shows a
        // different cover.
        controllerBuilder.setOldController(simpleDraweeView.getController());
        controllerBuilder.setImageRequest(imageRequest);
        simpleDraweeView.setController(controllerBuilder.build());

        binding.bucketTitle.setText(albumBean.getDisplayName());
        binding.bucketCount.setText(String.valueOf(albumBean.getCount()));

        // The listener is set again on each bind, so a recycled row reports the album now at its
        // position, not the one it first showed.
        convertView.setOnClickListener(v -> mCallback.invoke(albumBean));

        return convertView;
    }
}
