/* Stand-in for the REST host's plug-in API, which can't be had here: only what this plug-in uses. */
package oracle.dbtools.plugin.api.routes;

public interface PathTemplates {
}
