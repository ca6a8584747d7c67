/*
 * ImageResult variant that holds an ArrayList of items by reference.
 */
package app.image;

import java.util.ArrayList;

public final class ItemsResult extends ImageResult {
   public final ArrayList items;

   public ItemsResult(ArrayList items) {
      this.items = items;
   }
}
