// Stand-in of the Bukkit server API (not Bukkit itself): event registration and dispatch, and enabled plug-ins.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private record Registration(Listener listener, Method method, EventHandler handler) {
    }

    private final List<Registration> registrations = new ArrayList<>();
    private final Set<String> enabled = new HashSet<>();
    private final Consumer<String> errors;

    public PluginManager(Consumer<String> errors) {
        this.errors = errors;
    }

    public void setEnabled(Plugin plugin, boolean on) {
        if (on) {
            enabled.add(plugin.getName());
        } else {
            enabled.remove(plugin.getName());
        }
    }

    public boolean isPluginEnabled(String name) {
        return enabled.contains(name);
    }

    /** Finds the listener's @EventHandler methods, each taking one event. */
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are searched and the plugin argument is ignored, whereas Bukkit also
        // finds the listener class's non-public handlers and refuses a plug-in that is not
        // enabled.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler != null && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                registrations.add(new Registration(listener, method, handler));
            }
        }
        registrations.sort(Comparator.comparing(r -> r.handler().priority()));
    }

    /** Calls every handler of this event in priority order; a handler's failure is reported, as in Bukkit. */
    public void callEvent(Event event) {
        for (Registration registration : new ArrayList<>(registrations)) {
            if (!registration.method().getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            if (registration.handler().ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) {
                continue;
            }
            try {
                registration.method().invoke(registration.listener(), event);
            } catch (IllegalAccessException | InvocationTargetException e) {
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                errors.accept("Could not pass event " + event.getEventName() + " to "
                        + registration.listener().getClass().getSimpleName() + ": " + cause);
                cause.printStackTrace();
            }
        }
    }
}
