/*
 * Turns album query results into the activity's album state. onAlbumLoad rebuilds activity.items
 * from the cursor and copies that list into the folder adapter. When at least one album exists, it
 * also shows the first album's name and asks the activity's media loader to load that album.
 * onAlbumReset empties both lists.
 */
package app.album.picker;

import android.database.Cursor;

import elnetia.ElneTiaAdapter;

import com.soltarex.somo.basework.common.album.entities.AlbumBean;
import com.soltarex.somo.basework.common.album.model.abs.IAlbumLoaderModel;
import com.soltarex.somo.basework.common.album.model.callback.AlbumCallbacks;
import com.soltarex.somo.feature.media_picker.databinding.ActivityElneTiaBinding;
import com.soltarex.somo.feature.media_picker.ui.ElneTiaActivity;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

public final class AlbumLoadCallback implements AlbumCallbacks {
    public final ElneTiaActivity activity;

    public AlbumLoadCallback(ElneTiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAlbumLoad(IAlbumLoaderModel loader, Cursor data) {
        ElneTiaActivity activity = this.activity;
        List list = activity.items;
        list.clear();
        // moveToFirst returns false on an empty cursor, so no rows are read and items stays empty;
        // otherwise every row from the first to the last becomes one AlbumBean.
        if (data.moveToFirst()) {
            do {
                list.add(AlbumBean.Companion.valueOf(data));
            } while (data.moveToNext());
        }
        ElneTiaAdapter elneTiaAdapter = activity.folderAdapter;
        List list2 = elneTiaAdapter.mAlbums;
        // The adapter keeps its own list, so it is cleared and refilled from items rather than
        // replaced, then redrawn.
        list2.clear();
        list2.addAll(list);
        elneTiaAdapter.notifyDataSetChanged();
        // With no albums firstOrNull gives null, so the title text and the loaded media stay as
        // they were.
        AlbumBean albumBean = (AlbumBean) CollectionsKt.firstOrNull(list);
        if (albumBean != null) {
            ActivityElneTiaBinding activityElneTiaBinding = activity.binding;
            activityElneTiaBinding.albumTitle.setText(albumBean.getDisplayName());
            activity.mediaLoader.loadMedia(albumBean);
        }
    }

    /**
     * On reset, the loaded albums are dropped from the activity list. The folder adapter's list is
     * refilled from EmptyList.INSTANCE and redrawn.
     */
    @Override
    public final void onAlbumReset(IAlbumLoaderModel loader) {
        ElneTiaActivity activity = this.activity;
        activity.items.clear();
        ElneTiaAdapter elneTiaAdapter = activity.folderAdapter;
        List list = elneTiaAdapter.mAlbums;
        list.clear();
        list.addAll(EmptyList.INSTANCE);
        elneTiaAdapter.notifyDataSetChanged();
    }
}
