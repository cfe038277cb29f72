/*
 * Checks that createWith hands the producer's work to the given scheduler. Here the scheduler is a
 * list of tasks, and the instance stays empty until the task is run. create runs the producer at
 * once.
 */
package app.factory;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class SingleFactoryTest {

    @Test
    public void instanceHoldsWhatProducerMakesOnChosenScheduler() {
        List<Runnable> tasks = new ArrayList<>();
        Instance instance = SingleFactory.createWith(tasks::add, () -> "made");
        // The task is queued but has not run, so the instance holds nothing yet.
        assertNull(instance.get());
        assertEquals(1, tasks.size());
        tasks.get(0).run();
        assertEquals("made", instance.get());

        // Without a scheduler the value is there as soon as create returns.
        assertEquals("now", SingleFactory.create(() -> "now").get());
    }
}
