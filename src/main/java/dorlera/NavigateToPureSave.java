/*
 * Holds the arguments for one navigation to a save screen as a value type. These are the image and
 * video URL lists, a watermark list, source image URLs and a page index. equals, hashCode and
 * toString all cover these five fields, so instances with equal contents compare and hash alike.
 */
package dorlera;

import text.LogMessageBuilder;

import java.util.ArrayList;
import java.util.List;

public final class NavigateToPureSave extends ButtonInsetsListener {
    public final Object imageUrls;
    public final Object videoUrls;
    public final ArrayList<String> addWatermarkList;
    public final ArrayList<String> sourceImageUrls;
    public final int currentPage;

    public NavigateToPureSave(List list, List list2, ArrayList<String> arrayList, ArrayList<String> arrayList2, int i) {
        this.imageUrls = list;
        this.videoUrls = list2;
        this.addWatermarkList = arrayList;
        this.sourceImageUrls = arrayList2;
        this.currentPage = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NavigateToPureSave)) {
            return false;
        }
        NavigateToPureSave navigateToPureSave = (NavigateToPureSave) obj;
        return this.imageUrls.equals(navigateToPureSave.imageUrls) && this.videoUrls.equals(navigateToPureSave.videoUrls) && this.addWatermarkList.equals(navigateToPureSave.addWatermarkList) && this.sourceImageUrls.equals(navigateToPureSave.sourceImageUrls) && this.currentPage == navigateToPureSave.currentPage;
    }

    @Override
    public final int hashCode() {
        // Folds the five hashes in field order with multiplier 31. Example: if each list hashes to
        // 1 and currentPage is 2, the steps give 32, 993, 30784 and finally 954306.
        return Integer.hashCode(this.currentPage) + ((this.sourceImageUrls.hashCode() + ((this.addWatermarkList.hashCode() + ((this.videoUrls.hashCode() + (this.imageUrls.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // The page index and closing parenthesis are passed to LogMessageBuilder.appendAndBuild
        // together with the partly built text.
        return LogMessageBuilder.appendAndBuild(new StringBuilder("NavigateToPureSave(imageUrls=").append(this.imageUrls).append(", videoUrls=").append(this.videoUrls)
                .append(", addWatermarkList=").append(this.addWatermarkList).append(", sourceImageUrls=").append(this.sourceImageUrls).append(", currentPage="),
                this.currentPage, ")");
    }
}
