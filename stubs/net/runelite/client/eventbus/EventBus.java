// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.runelite.client.eventbus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

import lombok.Value;
import lombok.extern.slf4j.Slf4j;

/**
 * Hands each posted event to the {@code @Subscribe} methods of the registered objects that take its type;
 * a handler that throws is logged in one line and the others go on.
 */
@Slf4j
@Singleton
public class EventBus
{
	private final List<Handler> handlers = new ArrayList<>();

	public synchronized void register(Object subscriber)
	{
		for (Class<?> type = subscriber.getClass(); type != null; type = type.getSuperclass())
		{
			for (Method method : type.getDeclaredMethods())
			{
				if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1)
				{
					method.setAccessible(true);
					handlers.add(new Handler(subscriber, method));
				}
			}
		}
	}

	public synchronized void unregister(Object subscriber)
	{
		handlers.removeIf(handler -> handler.subscriber == subscriber);
	}

	public void post(Object event)
	{
		final List<Handler> current;
		synchronized (this)
		{
			current = new ArrayList<>(handlers);
		}

		// Handlers run in registration order here; RuneLite orders them by each @Subscribe
		// priority.
		for (Handler handler : current)
		{
			if (handler.method.getParameterTypes()[0].isInstance(event))
			{
				try
				{
					handler.method.invoke(handler.subscriber, event);
				}
				catch (ReflectiveOperationException e)
				{
					log.warn("{} failed on {}: {}", handler.method.getName(), event, e.getCause().toString());
				}
			}
		}
	}

	@Value
	private static class Handler
	{
		Object subscriber;
		Method method;
	}
}
