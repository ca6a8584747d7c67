/*
 * Edits the XMP metadata of a motion photo in the camera and container namespaces.
 * registerXmpNamespaces binds the rdf, Camera, Container and Item prefixes, which
 * ensurePrimaryItem's prefixed selectors depend on. addBrataVioItem appends a directory entry
 * describing the embedded video. ensurePrimaryItem removes a BrataVio entry and guarantees a
 * Primary one. cleanMicroVideoTags swaps the MicroVideo properties for BrataVio ones.
 */
package app.bratavio;

import android.util.Log;

import com.adobe.internal.xmp.XMPException;
import com.adobe.internal.xmp.XMPMeta;
import com.adobe.internal.xmp.XMPMetaFactory;
import com.adobe.internal.xmp.XMPPathFactory;
import com.adobe.internal.xmp.XMPSchemaRegistry;
import com.adobe.internal.xmp.options.PropertyOptions;

public final class BrataVioXmp {

  /**
   * @param motionVideoSize 动态照片视频大小
   */
  public static void addBrataVioItem(XMPMeta xmpMeta,
      long motionVideoSize,
      String mime) throws XMPException {
    xmpMeta.appendArrayItem("http://ns.google.com/photos/1.0/container/", "Directory", new PropertyOptions(1024), null, new PropertyOptions(256));

    // Index -1 is passed to arrayItemPath and the container Item struct field is appended, so all
    // three fields below land under the same Item struct.
    String mediaItemPath = XMPPathFactory.composeArrayItemPath("Directory", -1);
    StringBuilder append = new StringBuilder(mediaItemPath).append(XMPPathFactory.composeStructFieldPath("http://ns.google.com/photos/1.0/container/", "Item"));

    xmpMeta.setStructField("http://ns.google.com/photos/1.0/container/", append.toString(), "http://ns.google.com/photos/1.0/container/item/", "Semantic", "BrataVio");
    xmpMeta.setStructField("http://ns.google.com/photos/1.0/container/", append.toString(), "http://ns.google.com/photos/1.0/container/item/", "Mime", mime);
    // Length is the decimal text of the size, for example 1048576 becomes "1048576".
    xmpMeta.setStructField("http://ns.google.com/photos/1.0/container/", append.toString(), "http://ns.google.com/photos/1.0/container/item/", "Length", String.valueOf(motionVideoSize));

  }

  /**
   * Removes the first BrataVio item of the container directory and adds a Primary item
   * when no Primary item was found.
   */
  public static void ensurePrimaryItem(XMPMeta xmpMeta) throws XMPException {
    boolean isHasPrimayExist = false;
    boolean isBrataVioDeleted = false;
    int count;
    try {
      // If counting fails, the count is 0, the loop is skipped and a Primary entry is always
      // inserted.
      count = xmpMeta.countArrayItems("http://ns.google.com/photos/1.0/container/", "Container:Directory");
    } catch (XMPException e) {
      e.printStackTrace();
      count = 0;
    }
    // XMP arrays are 1-based, so i runs from 1 to count inclusive.
    for (int i = 1; i <= count; i++) {
      try {
        // An entry may hold Semantic inside an Item struct or directly. The nested path is tried
        // first, and the flat one only when the nested one yields null.
        String itemSelector = "Container:Directory[" + i + "]/Container:Item/Item:Semantic";
        String semantic = xmpMeta.getPropertyString(
            "http://ns.google.com/photos/1.0/container/", itemSelector);
        if (semantic == null) {
          itemSelector = "Container:Directory[" + i + "]/Item:Semantic";
          semantic = xmpMeta.getPropertyString(
              "http://ns.google.com/photos/1.0/container/", itemSelector);
        }
        if ("Primary".equals(semantic)) {
          isHasPrimayExist = true;
        } else if (!isBrataVioDeleted && "BrataVio".equals(semantic)) {
          // Only the first BrataVio entry is deleted. The loop then steps back one index and goes
          // on, so a Primary after it is still seen.
          xmpMeta.deleteArrayItem("http://ns.google.com/photos/1.0/container/", "Container:Directory", i);
          isBrataVioDeleted = true;
          i--;
          count--;
        }
      } catch (Exception e) {
        // A failure on one entry is logged and the loop moves on to the next index.
        Log.d("XmpBrataVioInserter", "ensurePrimaryItemExists failed");
        e.printStackTrace();
      }
    }

    if (!isHasPrimayExist) {
      PropertyOptions directory = new PropertyOptions();
      directory.setStruct(true);
      xmpMeta.insertArrayItem("http://ns.google.com/photos/1.0/container/", "Directory", 1, null, directory);
      // The Primary fields are always written to directory entry 1.
      String mediaItemPath = XMPPathFactory.composeArrayItemPath("Directory", 1);
      StringBuilder append = new StringBuilder(mediaItemPath).append(XMPPathFactory.composeStructFieldPath("http://ns.google.com/photos/1.0/container/", "Item"));
      xmpMeta.setStructField("http://ns.google.com/photos/1.0/container/", append.toString(), "http://ns.google.com/photos/1.0/container/item/", "Semantic", "Primary");
      xmpMeta.setStructField("http://ns.google.com/photos/1.0/container/", append.toString(), "http://ns.google.com/photos/1.0/container/item/", "Mime", "image/jpeg");
    }

  }

  public static void cleanMicroVideoTags(XMPMeta xmpMeta)
      throws XMPException {
    try {
      // Any exception from these deletes is printed and swallowed, so the BrataVio properties
      // below are still set.
      xmpMeta.deleteProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideoVersion");
      xmpMeta.deleteProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideo");
      xmpMeta.deleteProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideoOffset");
      xmpMeta.deleteProperty("http://ns.google.com/photos/1.0/camera/", "MicroVideoPresentationTimestampUs");
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Set BrataVio metadata
    xmpMeta.setProperty("http://ns.google.com/photos/1.0/camera/",
        "BrataVio", "1", null);
    // Exceptions from these setProperty calls are not caught and propagate as the declared
    // XMPException.
    xmpMeta.setProperty(
        "http://ns.google.com/photos/1.0/camera/",
        "BrataVioVersion", "1", null);
    xmpMeta.setProperty(
        "http://ns.google.com/photos/1.0/camera/",
        "BrataVioPresentationTimestampUs", String.valueOf(0L), null);
    xmpMeta.setProperty(
        "http://ns.google.com/photos/1.0/container/",
        "Version", "1", null);

  }

  public static void registerXmpNamespaces() throws XMPException {
    // register namespace prefix
    try {
      // A registration failure is printed and swallowed, so this method never actually throws the
      // declared XMPException.
      XMPSchemaRegistry registry = XMPMetaFactory.getSchemaRegistry();
      registry.registerNamespace("http://www.w3.org/1999/02/22-rdf-syntax-ns#", "rdf");
      registry.registerNamespace("http://ns.google.com/photos/1.0/camera/", "Camera");
      registry.registerNamespace("http://ns.google.com/photos/1.0/container/", "Container");
      registry.registerNamespace("http://ns.google.com/photos/1.0/container/item/", "Item");
    } catch (XMPException e) {
      e.printStackTrace();
    }

  }

}
