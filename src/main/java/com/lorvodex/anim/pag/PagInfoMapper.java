package com.lorvodex.anim.pag;

import functions.ValueMapper;

import com.lorvodex.anim.PAGInfo;
import com.lorvodex.anim.pag_proxy.IPag;

/**
 * Maps an {@link IPag} to a loaded PAG file for the bound {@link PAGInfo}.
 */
public final class PagInfoMapper implements ValueMapper {
    public final int kind;
    public final PAGInfo info;

    public PagInfoMapper(PAGInfo info, int kind) {
        this.kind = kind;
        this.info = info;
    }

    @Override
    public final Object apply(Object input) {
        // Kind 0 loads the plain file and any other kind loads it with the font layer. input must
        // be an IPag in both cases.
        switch (kind) {
            case 0:
                return PagViewDelegate.loadPagFileForAnimation(info, (IPag) input);
            default:
                return PagViewDelegate.loadPagFileWithFontLayerForAnimation(info, (IPag) input);
        }
    }
}
