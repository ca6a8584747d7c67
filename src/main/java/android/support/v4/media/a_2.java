/*
 * One Parcelable.Creator serves eight parcelable types, and the int passed to the constructor
 * picks which type both createFromParcel and newArray produce. Codes 0 to 6 cover media browser
 * items, media descriptions, metadata, ratings, result receivers, unguessable tokens and motion
 * photo metadata. Any other code builds a MemoryCache$Key. Most cases hand the parcel to the
 * type's own constructor. The rest read fields directly, so their read order must match the order
 * in which the parcel was written.
 */
package android.support.v4.media;

import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.s_2;
import android.support.v4.os.IResultReceiver$Stub;
import android.support.v4.os.ResultReceiver;

import coil.memory.MemoryCache$Key;

import com.vivo.media.common.motionphoto.MotionPhotoMetadata;

import java.util.LinkedHashMap;

import org.chromium.base.UnguessableToken;

public final class a_2 implements Parcelable.Creator {
    /**
     * Type code fixed at construction. Codes 0 to 6 select a case, and every other value,
     * including negatives, falls through to the MemoryCache$Key default.
     */
    public final int a;

    public a_2(int i) {
        this.a = i;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        Object result = null;
        Bundle extras = null;
        switch (this.a) {
            case 0:
                return new MediaBrowserCompat$MediaItem(parcel);
            case 1:
                // The parcel holds a framework MediaDescription, which is read with the platform
                // creator and then converted. If that creator returns null, this case returns
                // null.
                Object createFromParcel = MediaDescription.CREATOR.createFromParcel(parcel);
                if (createFromParcel != null) {
                    Uri uri = null;
                    MediaDescription mediaDescription = (MediaDescription) createFromParcel;
                    String mediaId = c_2.g(mediaDescription);
                    CharSequence title = c_2.i(mediaDescription);
                    CharSequence subtitle = c_2.h(mediaDescription);
                    CharSequence description = c_2.c(mediaDescription);
                    Bitmap iconBitmap = c_2.e(mediaDescription);
                    Uri iconUri = c_2.f(mediaDescription);
                    Bundle bundle = c_2.d(mediaDescription);
                    // Extras pass through s_2.g before use. When the description has no extras,
                    // uri and extras both stay null.
                    if (bundle != null) {
                        bundle = s_2.g(bundle);
                    }
                    if (bundle != null) {
                        uri = (Uri) bundle.getParcelable("android.support.v4.media.description.MEDIA_URI");
                    }
                    if (uri != null) {
                        // A bundle holding only the media URI and the null flag stands for no extras
                        if (!bundle.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                                || bundle.size() != 2) {
                            // Example: extras of {MEDIA_URI, NULL_BUNDLE_FLAG} hold only those two
                            // keys, so extras stays null. Extras of {MEDIA_URI, "k"} lose
                            // MEDIA_URI, and the flag if present, and keep "k". The removal
                            // changes the bundle returned by s_2.g.
                            bundle.remove("android.support.v4.media.description.MEDIA_URI");
                            bundle.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG");
                            extras = bundle;
                        }
                    } else {
                        extras = bundle;
                    }
                    // A media URI stored in the extras takes precedence, and d_2.a is consulted
                    // only when none was found there.
                    if (uri == null) {
                        uri = d_2.a(mediaDescription);
                    }
                    MediaDescriptionCompat mediaDescriptionCompat = new MediaDescriptionCompat(mediaId, title, subtitle, description, iconBitmap, iconUri, extras, uri);
                    // The framework description it came from is kept on the result in field i.
                    mediaDescriptionCompat.i = mediaDescription;
                    result = mediaDescriptionCompat;
                }
                return result;
            case 2:
                return new MediaMetadataCompat(parcel);
            case 3:
                // The int is read before the float, so the writer must emit them in that order.
                return new RatingCompat(parcel.readInt(), parcel.readFloat());
            case 4:
                ResultReceiver resultReceiver = new ResultReceiver();
                IBinder binder = parcel.readStrongBinder();
                int stubMarker = IResultReceiver$Stub.a;
                d.c_2 callback = null;
                // A null binder leaves the receiver's callback null. A binder whose local
                // interface is a d.c_2 is used as is, and any other binder is wrapped in a new
                // d.a_2 that holds it.
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface(d.c_2.k);
                    if (localInterface != null && localInterface instanceof d.c_2) {
                        callback = (d.c_2) localInterface;
                    } else {
                        d.a_2 proxy = new d.a_2();
                        callback = proxy;
                        proxy.a = binder;
                    }
                }
                resultReceiver.a = callback;
                return resultReceiver;
            case 5:
                long readLong = parcel.readLong();
                long readLong2 = parcel.readLong();
                // Two longs are always consumed, but if either half is 0 the token is treated as
                // absent. For example, (42, 0) yields null.
                if (readLong == 0 || readLong2 == 0) {
                    return null;
                }
                return new UnguessableToken(readLong, readLong2);
            case 6:
                return new MotionPhotoMetadata(parcel);
            default:
                // The parcel holds a string, a pair count, then that many key/value string pairs.
                // LinkedHashMap keeps the pairs in written order, and a repeated key keeps its
                // last value. A negative count makes the map constructor throw
                // IllegalArgumentException.
                String readString = parcel.readString();
                int readInt = parcel.readInt();
                LinkedHashMap linkedHashMap = new LinkedHashMap(readInt);
                for (int i2 = 0; i2 < readInt; i2++) {
                    linkedHashMap.put(parcel.readString(), parcel.readString());
                }
                return new MemoryCache$Key(readString, linkedHashMap);
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Codes map to array types exactly as in createFromParcel, so the two switches must change
        // together.
        switch (this.a) {
            case 0:
                return new MediaBrowserCompat$MediaItem[i];
            case 1:
                return new MediaDescriptionCompat[i];
            case 2:
                return new MediaMetadataCompat[i];
            case 3:
                return new RatingCompat[i];
            case 4:
                return new ResultReceiver[i];
            case 5:
                return new UnguessableToken[i];
            case 6:
                return new MotionPhotoMetadata[i];
            default:
                return new MemoryCache$Key[i];
        }
    }
}
