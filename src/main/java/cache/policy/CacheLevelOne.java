/*
 * A c subclass built with 5 whose m returns the shared Registries.methodRegistry map.
 */
package cache.policy;

import com.facebook.imagepipeline.producers.c;

import java.util.LinkedHashMap;

import cache.registry.Registries;

public final class CacheLevelOne extends c
{
  public CacheLevelOne()
  {
    super(5);
  }
  
  @Override
  public final LinkedHashMap m()
  {
    return Registries.methodRegistry;
  }
}
