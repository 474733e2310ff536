/*
 * Process-wide selection state that every screen reads and writes: the operator, the chosen
 * partner and object IDs, and the caption shown for them.
 */
package valnovio.OrderAssistant;

public class active {
    public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
/**
 * Resets all four fields to their empty values before any screen reads them.
 */
public static String  _process_globals() throws Exception{
_operator = 0;
// 0 means no partner or object is selected.
_selectedpartnerid = 0;
_selectedobjectid = 0;
_activecaption = "";
return "";
}
public static int _operator = 0;
public static int _selectedpartnerid = 0;
public static int _selectedobjectid = 0;
public static String _activecaption = "";
}
