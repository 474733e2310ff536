/*
 * Holds fixed application facts as a static code module: the version code, which _process_globals
 * sets, and the application's directory path. It is not meant to be used as an object, and
 * getObject always throws.
 */
package valnovio.OrderAssistant;

public class version {
    private static version mostCurrent = new version();
    public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httpservice = null;
public valnovio.OrderAssistant.main _main = null;
public valnovio.OrderAssistant.mainscreen _mainscreen = null;
public valnovio.OrderAssistant.database _database = null;
public valnovio.OrderAssistant.databasegatewayservice _databasegateway = null;
public valnovio.OrderAssistant.orders _orders = null;
public valnovio.OrderAssistant.active _active = null;
public valnovio.OrderAssistant.logger _logger = null;
public valnovio.OrderAssistant.setupscreen _setupscreen = null;
public valnovio.OrderAssistant.aboutscreen _aboutscreen = null;
public valnovio.OrderAssistant.informationscreen _informationscreen = null;
public valnovio.OrderAssistant.licensescreen _licensescreen = null;
public static String  _process_globals() throws Exception{
// _versioncode stays 0 until _process_globals has run.
_versioncode = 134;
return "";
}
/**
 * Returns the same relative path whatever _ba is passed.
 */
public static String  _getappdirectory(anywheresoftware.b4a.BA _ba) throws Exception{
return "/Examplesoft/OrderAssistant";
}
public static int _versioncode = 0;
}
