// Stand-in for the game client (the host), not its real code: the members the plugin calls, over one in-memory game state.
package gg.squire.client;

import com.google.inject.Guice;
import com.google.inject.Injector;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.runelite.api.Client;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.outline.ModelOutlineRenderer;
import net.unethicalite.client.Static;

/**
 * The client's side of a plugin: its bindings, start, game ticks and stop.
 */
public class Host
{
	public final Client client = new Client();
	public final EventBus eventBus = new EventBus();
	public final ConfigManager configManager = new ConfigManager(eventBus);
	public final OverlayManager overlayManager = new OverlayManager();
	private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable ->
	{
		final Thread thread = new Thread(runnable, "client-executor");
		thread.setDaemon(true);
		return thread;
	});
	public Injector injector;
	private Plugin plugin;

	public Host()
	{
		Static.setClient(client);
	}

	/**
	 * Creates the plugin with the client's bindings and its own, starts it and registers it for events.
	 */
	public <T extends Plugin> T start(Class<T> type) throws Exception
	{
		final T started = type.getDeclaredConstructor().newInstance();
		injector = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.bind(EventBus.class).toInstance(eventBus);
			binder.bind(ConfigManager.class).toInstance(configManager);
			binder.bind(OverlayManager.class).toInstance(overlayManager);
			binder.bind(ExecutorService.class).toInstance(executor);
			binder.bind(ModelOutlineRenderer.class).toInstance(new ModelOutlineRenderer());
			binder.bind(type).toInstance(started);
			binder.install(started);
		});
		started.startUp();
		eventBus.register(started);
		plugin = started;
		return started;
	}

	public void stop() throws Exception
	{
		eventBus.unregister(plugin);
		plugin.shutDown();
	}

	public void tick()
	{
		client.tick();
		eventBus.post(new GameTick());
	}
}
