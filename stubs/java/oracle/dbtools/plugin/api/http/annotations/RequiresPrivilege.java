/* Stand-in for the REST host's plug-in API, which can't be had here: only what this plug-in uses. */
package oracle.dbtools.plugin.api.http.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RequiresPrivilege {
	String value();
}
