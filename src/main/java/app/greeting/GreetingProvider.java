/*
 * Declares the Kotlin suspend-function form for turning greeting message DTOs into a list of
 * strings.
 */
package app.greeting;

import com.soltarex.somo.feature.home.model.GreetingMessageDto;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface GreetingProvider {

    Object buildGreetings(List<GreetingMessageDto> list, Continuation<? super List<String>> continuation);
}
