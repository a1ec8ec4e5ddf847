// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package gg.squire.client.plugins.fw;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.extern.slf4j.Slf4j;
import net.runelite.client.eventbus.EventBus;

/**
 * Runs a plugin's tasks once a tick, by descending priority.
 */
@Slf4j
@Singleton
public class TaskRunner
{
	private final EventBus eventBus;
	private final List<Task> tasks = new ArrayList<>();

	@Inject
	public TaskRunner(EventBus eventBus)
	{
		this.eventBus = eventBus;
	}

	private static TaskDesc describe(Task task)
	{
		return task.getClass().getAnnotation(TaskDesc.class);
	}

	public void register(Task task)
	{
		tasks.add(task);
		tasks.sort(Comparator.comparingInt((Task t) -> describe(t).priority()).reversed());
		if (describe(task).register())
		{
			eventBus.register(task);
		}
	}

	public void clear()
	{
		tasks.forEach(eventBus::unregister);
		tasks.clear();
	}

	/**
	 * Runs each task that is not sleeping, until a blocking one acts; a task that throws is logged
	 * and the others go on.
	 *
	 * @return true when a task acted
	 */
	public boolean tick()
	{
		boolean acted = false;
		for (Task task : new ArrayList<>(tasks))
		{
			if (task.sleeping())
			{
				continue;
			}

			try
			{
				if (task.run())
				{
					acted = true;
					if (describe(task).blocking())
					{
						break;
					}
				}
			}
			catch (RuntimeException e)
			{
				log.warn("Task '{}' failed: {} at {}", describe(task).name(), e, e.getStackTrace().length > 0 ? e.getStackTrace()[0] : "?");
			}
		}

		return acted;
	}
}
