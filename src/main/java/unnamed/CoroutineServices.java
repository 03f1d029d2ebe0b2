/*
 * Each method builds a one-element iterator over a newly constructed Android implementation, and
 * turns any failure during construction into the same error type a service loader raises.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;

// Supplies the coroutine service implementations directly instead of through ServiceLoader.
public final class CoroutineServices
{
    public static Iterator loadExceptionHandlers()
    {
        try
        {
            return Arrays.asList(new CoroutineExceptionHandler[] { new AndroidExceptionPreHandler() }).iterator();
        }
        catch (Throwable exception)
        {
            // Callers that handle ServiceLoader failures need to catch only
            // ServiceConfigurationError here; the original exception is kept as the cause.
            throw new ServiceConfigurationError(exception.getMessage(), exception);
        }
    }

    public static Iterator loadMainDispatcherFactories()
    {
        try
        {
            // A new factory instance is created on every call, so repeated calls never share one.
            return Arrays.asList(new MainDispatcherFactory[] { new AndroidDispatcherFactory() }).iterator();
        }
        catch (Throwable exception)
        {
            throw new ServiceConfigurationError(exception.getMessage(), exception);
        }
    }
}
