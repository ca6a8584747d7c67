/*
 * A c subclass built with 5 whose m returns the shared Registries.fieldRegistry map.
 */
package cache.policy;

import com.facebook.imagepipeline.producers.c;

import java.util.LinkedHashMap;

import cache.registry.Registries;

public final class CacheLevelThree extends c
{
  public CacheLevelThree()
  {
    super(5);
  }
  
  @Override
  public final LinkedHashMap m()
  {
    return Registries.fieldRegistry;
  }
}
