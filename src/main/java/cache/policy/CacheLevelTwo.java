/*
 * A c subclass built with 5 whose m returns the shared Registries.ownerRegistry map.
 */
package cache.policy;

import com.facebook.imagepipeline.producers.c;

import java.util.LinkedHashMap;

import cache.registry.Registries;

public final class CacheLevelTwo extends c
{
  public CacheLevelTwo()
  {
    super(5);
  }
  
  @Override
  public final LinkedHashMap m()
  {
    return Registries.ownerRegistry;
  }
}
