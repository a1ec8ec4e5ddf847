// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package net.runelite.client.config;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Getter;
import lombok.Setter;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.events.ConfigChanged;

/**
 * Settings as strings by group and key, the account's own under its profile key.
 */
@Singleton
public class ConfigManager
{
	private final Map<String, String> values = new HashMap<>();
	private final EventBus eventBus;
	/**
	 * The profile of the account logged in.
	 */
	@Getter
	@Setter
	private String RSProfileKey = "rsprofile.main";

	@Inject
	public ConfigManager(EventBus eventBus)
	{
		this.eventBus = eventBus;
	}

	private static String wholeKey(String group, String profile, String key)
	{
		return profile == null ? group + "." + key : group + "." + profile + "." + key;
	}

	public synchronized String getConfiguration(String group, String profile, String key)
	{
		return values.get(wholeKey(group, profile, key));
	}

	public <T> T getConfiguration(String group, String key, Class<T> type)
	{
		return getConfiguration(group, null, key, type);
	}

	public <T> T getConfiguration(String group, String profile, String key, Class<T> type)
	{
		return convert(getConfiguration(group, profile, key), type);
	}

	public void setConfiguration(String group, String key, Object value)
	{
		setConfiguration(group, null, key, value);
	}

	/**
	 * Stores the value, an enum by its name, and tells the event bus when it changed.
	 */
	public void setConfiguration(String group, String profile, String key, Object value)
	{
		final String text = value instanceof Enum ? ((Enum<?>) value).name() : String.valueOf(value);
		final String old;
		synchronized (this)
		{
			old = values.put(wholeKey(group, profile, key), text);
		}

		if (!text.equals(old))
		{
			eventBus.post(new ConfigChanged(group, key));
		}
	}

	public void unsetConfiguration(String group, String profile, String key)
	{
		final String old;
		synchronized (this)
		{
			old = values.remove(wholeKey(group, profile, key));
		}

		if (old != null)
		{
			eventBus.post(new ConfigChanged(group, key));
		}
	}

	/**
	 * The profile key here is fixed and never null; in RuneLite it comes from the account logged
	 * in, and there is none before login.
	 */
	public String getRSProfileConfiguration(String group, String key)
	{
		return getConfiguration(group, RSProfileKey, key);
	}

	public <T> T getRSProfileConfiguration(String group, String key, Class<T> type)
	{
		return getConfiguration(group, RSProfileKey, key, type);
	}

	public void setRSProfileConfiguration(String group, String key, Object value)
	{
		setConfiguration(group, RSProfileKey, key, value);
	}

	public void unsetRSProfileConfiguration(String group, String key)
	{
		unsetConfiguration(group, RSProfileKey, key);
	}

	/**
	 * @return the config interface answering stored values, else its defaults
	 */
	public <T> T getConfig(Class<T> type)
	{
		final String group = type.getAnnotation(ConfigGroup.class).value();
		final InvocationHandler handler = (proxy, method, args) ->
		{
			if (method.getDeclaringClass() == Object.class)
			{
				return method.getName().equals("equals") ? proxy == args[0]
					: method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getName();
			}

			final String value = getConfiguration(group, null, method.getName());
			if (value == null && method.isDefault())
			{
				return InvocationHandler.invokeDefault(proxy, method, args);
			}

			return convert(value, method.getReturnType());
		};
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
	}

	/**
	 * @return the stored text as the type; when nothing is stored, null, or a primitive's default
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static <T> T convert(String value, Class<T> type)
	{
		if (value == null)
		{
			return type.isPrimitive() ? (T) Array.get(Array.newInstance(type, 1), 0) : null;
		}

		try
		{
			if (type == boolean.class || type == Boolean.class)
			{
				return (T) Boolean.valueOf(value);
			}

			if (type == int.class || type == Integer.class)
			{
				return (T) Integer.valueOf(value);
			}

			if (type.isEnum())
			{
				return (T) Enum.valueOf((Class) type, value);
			}

			return type == String.class ? (T) value : type.getConstructor(String.class).newInstance(value);
		}
		catch (ReflectiveOperationException | IllegalArgumentException e)
		{
			return null;
		}
	}
}
