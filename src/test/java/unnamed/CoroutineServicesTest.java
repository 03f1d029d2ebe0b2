/*
 * Checks, under Robolectric, that the CoroutineServices loaders each yield exactly one service: a
 * main dispatcher factory whose dispatcher defers blocks to the main looper, and an exception
 * handler created anew on each call, returned through an iterator that rejects removal.
 */
package unnamed;

import static org.junit.Assert.*;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.internal.MainDispatcherFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CoroutineServicesTest
{
    @Test
    public void mainDispatcherRunsBlockOnMainLooper()
    {
        var factories = CoroutineServices.loadMainDispatcherFactories();
        var main = ((MainDispatcherFactory) factories.next()).createDispatcher(java.util.List.of());
        assertFalse(factories.hasNext());
        boolean[] ran = { false };
        main.dispatch(EmptyCoroutineContext.INSTANCE, () -> ran[0] = true);
        // Dispatching only queues the block on the main looper, so it stays unrun until the looper
        // is idled.
        assertFalse(ran[0]);
        ShadowLooper.idleMainLooper();
        assertTrue(ran[0]);
    }

    @Test
    public void eachCallYieldsOneNewPreHandler()
    {
        var handlers = CoroutineServices.loadExceptionHandlers();
        Object handler = handlers.next();
        assertTrue(handler instanceof CoroutineExceptionHandler);
        assertFalse(handlers.hasNext());
        // A second load must build a distinct handler rather than hand back the first one.
        assertNotSame(handler, CoroutineServices.loadExceptionHandlers().next());
        assertThrows(UnsupportedOperationException.class, handlers::remove);
    }
}
