package elnetia;

import a5.g_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.album.picker.ElneTiaCallback;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.DraweeView;
import com.soltarex.somo.basework.common.album.entities.AlbumBean;
import com.soltarex.somo.feature.chat.ui.selection.ClickDispatcher;
import com.soltarex.somo.feature.media_picker.databinding.ItemElneTiaBucketBinding;
import com.soltarex.somo.feature.media_picker.ui.ElneTiaActivity;

import java.util.ArrayList;

import n5.c_2;

import x5.d_2;
import x5.e;

/**
 * ListView adapter over album buckets. mAlbums starts empty, and getCount always follows its size.
 */
public final class ElneTiaAdapter extends BaseAdapter {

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
    public final Object getItem(int i) {
        return mAlbums.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ItemElneTiaBucketBinding binding;
        View convertView;
        // Recycled rows keep their binding in the view tag, so each row view is inflated only
        // once.
        if (view == null) {
            binding = ItemElneTiaBucketBinding.inflate(mInflater, viewGroup, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            convertView = view;
            binding = (ItemElneTiaBucketBinding) convertView.getTag();
        }
        convertView = binding.getRoot();
        DraweeView simpleDraweeView = binding.bucketCover;
        AlbumBean albumBean = mAlbums.get(i);
        e requestBuilder = e.b(albumBean.getCoverUri());
        requestBuilder.c = new c_2(150, 150);
        d_2 imageRequest = requestBuilder.a();
        g_2 controllerBuilder = Fresco.newDraweeControllerBuilder();
        controllerBuilder.e_3 = simpleDraweeView.getController();
        controllerBuilder.b = imageRequest;
        simpleDraweeView.setController(controllerBuilder.a());

        binding.bucketTitle.setText(albumBean.getDisplayName());
        binding.bucketCount.setText(String.valueOf(albumBean.getCount()));

        // The listener is set again on every bind so that a recycled row reports its current
        // album, not an earlier one.
        convertView.setOnClickListener(new ClickDispatcher(9, this, albumBean));

        return convertView;
    }
}
