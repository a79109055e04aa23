// Stand-in for the Bukkit API's EventHandler annotation.
package org.bukkit.event;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventHandler
{
	EventPriority priority() default EventPriority.NORMAL;
}
