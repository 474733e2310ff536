package valnovio.OrderAssistant;

// Only a field type here: no code calls this module.
public class licensescreen {}
