/*
 * Holds a map of handler objects and hands a payload stream to every entry. Mode 1 seeds three
 * entries keyed by their own classes, each with its handler field set to null.
 */
package app.events.registry;

import java.util.HashMap;

import app.events.handlers.AppGlobals;
import app.events.handlers.ButtonInsetsListener;
import app.events.handlers.ChatLauncherCallback;
import app.events.handlers.EmptyValueCallback;
import app.media.io.EndianOutputStream;

public final class HandlerRegistry {
   public final HashMap handlers;

   // Mode 1 starts with the default handlers; any other mode starts empty.
   public HandlerRegistry(int mode) {
      switch (mode) {
         case 1:
            this.handlers = new HashMap();
            AppGlobals globals = new AppGlobals();
            globals.handler = null;
            this.handlers.put(AppGlobals.class, globals);
            ChatLauncherCallback launcherCallback = new ChatLauncherCallback();
            launcherCallback.handler = null;
            this.handlers.put(ChatLauncherCallback.class, launcherCallback);
            EmptyValueCallback emptyCallback = new EmptyValueCallback();
            emptyCallback.handler = null;
            this.handlers.put(EmptyValueCallback.class, emptyCallback);
            return;
         default:
            this.handlers = new HashMap();
            return;
      }
   }

   public void dispatch(EndianOutputStream payload) {
      // Each key and value pair is passed to a ButtonInsetsListener built around the payload, in
      // HashMap iteration order, which is unspecified.
      this.handlers.forEach(new ButtonInsetsListener(payload, 0));
   }

   public void register(String key, Object value) {
      // String keys share the raw map with the class keys seeded above. A repeated string replaces
      // the earlier value.
      this.handlers.put(key, value);
   }
}
