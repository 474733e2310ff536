/*
 * Holds the app's user settings, saves them to one internal file alongside the license and owner
 * records, and styles buttons, labels, panels and progress bars. The styling comes from built-in
 * colour sets, from app drawables, or from an external semicolon-separated skin table. _initialize
 * must run first: it sets up the BA runtime, which raises class_globals to create the settings
 * record, the ID constants and the skin list, and then it loads the config file and the skin
 * table. After that, _applyskin is called once per view with one of the _skin_* IDs. The getters
 * and setters read or change the shared settings record, which only _saveconfig writes back to
 * disk. Screen-size category, font size, minimum resolution and a device report are derived from
 * the OS library on each call.
 */
package valnovio.OrderAssistant;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

import com.rootsoft.oslibrary.OSLibrary;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Each instance gets its own BA context (built once in innerInitialize) and its own settings,
 * constants and skin table; only the sub map htSubs is shared between instances.
 */
public class configuration extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Map of sub names to methods, loaded by reflection on the first innerInitialize of any
     * instance and reused by every later one; it stays null until that first call.
     */
    private static HashMap<String, Method> htSubs;

    /**
     * Settings record stored as the third object of the config file; if the file cannot be read
     * back into it, _loadconfig falls back to defaults and rewrites the file.
     */
    public static class _tconfig {
        /**
         * Marks the record usable and clears every field to zero or empty; these are not the app
         * defaults, which _setdefaults sets instead (for example LangID "EN" and Groups "*").
         */
        public void Initialize() {
            this.IsInitialized = true;
            this.SkinID = 0;
            this.LangID = "";
            this.Server = "";
            this.SoundNotification = 0;
            this.RefreshPeriod = 0;
            this.TableRange = 0;
            this.Groups = "";
            this.VisualStyle = 0;
        }

        public boolean IsInitialized;
        /**
         * Chooses the built-in colour block in _applyskin (0, 1 or 2; any other value leaves only
         * the skin table) and, plus one, the file-name suffix tried by _loadskinbitmap.
         */
        public int SkinID;
        public String LangID;
        public String Server;
        public int SoundNotification;
        public int RefreshPeriod;
        public int TableRange;
        public String Groups;
        public int VisualStyle;

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Gateway details record; _initialize clears it through Initialize, and no method of this
     * class fills its fields.
     */
    public static class _tgatewayinfo {
        public void Initialize() {
            this.IsInitialized = true;
            this.Version = "";
            this.IP = "";
            this.URL = "";
            this.DBHost = "";
            this.Server = "";
            this.Database = "";
            this.Registered = false;
        }

        public boolean IsInitialized;
        public String Version;
        public String IP;
        public String URL;
        public String DBHost;
        public String Server;
        public String Database;
        public boolean Registered;

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public Common __c = null;
    /**
     * Shared settings record: created empty in _class_globals, then replaced by the object read
     * from the config file or filled by _setdefaults; getters and setters work on whichever object
     * is current, and changes reach disk only through _saveconfig.
     */
    public configuration._tconfig settings = null;
    /**
     * Skin object IDs passed as _skinobj to _applyskin and used by _getskincolor as the skin table
     * row; _class_globals sets them to 1 through 20, and before that every one is 0.
     */
    public int _skin_buttons = 0;
    public int _skin_buttonsaccent = 0;
    public int _skin_buttonslogin = 0;
    public int _skin_partners = 0;
    public int _skin_tables = 0;
    public int _skin_groups = 0;
    public int _skin_subgroups = 0;
    public int _skin_items = 0;
    public int _skin_action = 0;
    public int _skin_menu = 0;
    public int _skin_keyboard = 0;
    public int _skin_masterpanel = 0;
    public int _skin_splitterlines = 0;
    public int _skin_labels = 0;
    public int _skin_headers = 0;
    public int _skin_modifiers = 0;
    public int _skin_progressbar = 0;
    public int _skin_tabulator = 0;
    public int _skin_itemlist = 0;
    public int _skin_splitterlines2 = 0;
    /**
     * Screen-size categories returned by _getscreensizecategory and matched in _getfontsize;
     * _class_globals sets them to 1, 2 and 3.
     */
    public int _ss_small = 0;
    public int _ss_medium = 0;
    public int _ss_big = 0;
    /**
     * Font types accepted by _getfontsize; _class_globals sets them to 1 through 4, and a value
     * outside them yields size 0.
     */
    public int _fs_small = 0;
    public int _fs_medium = 0;
    public int _fs_big = 0;
    public int _fs_action = 0;
    /**
     * Rows of the skin CSV as String arrays; it stays the uninitialized list made in
     * _class_globals when the file cannot be read, and that state is what makes _applyskin skip
     * the table colours.
     */
    public List skinTable = null;
    public String appSecret = "";
    public configuration._tgatewayinfo gatewayInfo = null;
    public httputils2service httpService = null;
    public main mainActivity = null;
    public mainscreen mainScreen = null;
    public database databaseModule = null;
    public databasegatewayservice databaseGatewayModule = null;
    public orders ordersModule = null;
    public active activeModule = null;
    public logger loggerModule = null;
    public setupscreen setupScreen = null;
    public version versionModule = null;
    public aboutscreen aboutScreen = null;
    public informationscreen informationScreen = null;
    public licensescreen licenseScreen = null;

    /**
     * Runs on every _initialize; the BA object is built only the first time, but class_globals is
     * raised each time, so a second call resets every field that _class_globals assigns.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "valnovio.OrderAssistant.configuration");
            // The sub map is loaded once per class; later instances pass the already filled htSubs
            // into the BA constructor above.
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
            // The CREATE event is raised only when the BA is a shell variant, recognised by its
            // class name ending in ShellBA.
            if (this.ba.getClass().getName().endsWith("ShellBA")) {
                this.ba.raiseEvent2(null, true, "CREATE", true, "valnovio.OrderAssistant.configuration", this.ba);
            }
        }
        // Raising class_globals runs _class_globals, which creates settings, gatewayInfo and
        // skinTable; _initialize relies on this before it touches gatewayInfo.
        this.ba.raiseEvent2(null, true, "class_globals", false);
    }

    /**
     * Gives a button its text colour, a three-state gradient background from _createstatedrawable
     * and fixed padding; the seven colours come in the order text, normal start and end, pressed
     * start and end, disabled start and end.
     */
    public String _stylebutton(ButtonWrapper _btn, int _text, int _colorstart, int _colorend, int _pressedcolorstart,
            int _pressedcolorend, int _disabledcolorstart, int _disabledcolorend) throws Exception {
        _btn.setTextColor(_text);
        _btn.setBackground(_createstatedrawable(_colorstart, _colorend, _pressedcolorstart, _pressedcolorend,
                _disabledcolorstart, _disabledcolorend).getObject());
        // Padding is applied after the background is set, so these values are the ones left on the
        // view.
        _applypadding(_btn.getObject());
        return "";
    }

    /**
     * Gives a label its text colour and either a two-colour state gradient or, when _drawablename
     * is not empty, an app drawable looked up by that name; every call in this class passes "", so
     * the gradient branch is the one taken here.
     */
    public String _stylelabel(LabelWrapper _lbl, int _text, int _colorstart, int _colorend, String _drawablename)
            throws Exception {
        _lbl.setTextColor(_text);
        // With the simple state drawable, the label's pressed and disabled states get colour 0,
        // which is fully transparent.
        if (_drawablename.equals("")) {
            _lbl.setBackground(_createsimplestatedrawable(_colorstart, _colorend).getObject());
        } else {
            // A name with no matching drawable resource makes the reflective lookup in
            // _setbackgroundfromresource throw.
            _setbackgroundfromresource((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(
                    new ConcreteViewWrapper(), (View) _lbl.getObject()), _drawablename);
        }
        return "";
    }

    /**
     * Top-to-bottom two-colour gradient with no state handling and no rounded corners, unlike
     * _setstatepanel and _setpanelcolor.
     */
    public String _setgradientpanel(PanelWrapper _panel, int _colorstart, int _colorend) throws Exception {
        GradientDrawable _gd = new GradientDrawable();
        _gd.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,
                "TOP_BOTTOM"), new int[]{_colorstart, _colorend});
        _panel.setBackground(_gd.getObject());
        return "";
    }

    /**
     * State-aware panel background: the two colours apply only while the panel is enabled and not
     * pressed; the pressed and disabled states fall to transparent gradients.
     */
    public String _setstatepanel(PanelWrapper _panel, int _colorstart, int _colorend) throws Exception {
        _panel.setBackground(_createsimplestatedrawable(_colorstart, _colorend).getObject());
        return "";
    }

    /**
     * Replaces only the bar's progress layer with a rounded top-to-bottom gradient; the bar's
     * other layers are left as they were.
     */
    public String _styleprogressbar(ProgressBarWrapper _progress, int _colorstart, int _colorend) throws Exception {
        GradientDrawable _gd = new GradientDrawable();
        _gd.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,
                "TOP_BOTTOM"), new int[]{_colorstart, _colorend});
        // The radius is converted from 2dip, so at a display scale of 1.5 it becomes 3 pixels; the
        // state gradients use a raw 3 pixels from _getcornerradius instead.
        _gd.setCornerRadius(Common.DipToCurrent(2));
        // The gradient is wrapped in a horizontal clip, so the bar's level decides how much of it
        // shows.
        _setprogressdrawable(_progress, _gd.getObject());
        return "";
    }

    // Applies the built-in skin selected by SkinID, then the colours from Skin.csv when that table was loaded.
    public String _applyskin(Object _object, int _skinobj) throws Exception {
        // Built-in skin 0; the three SkinID blocks are separate ifs of which at most one matches,
        // and the table block further down still runs after it.
        if (_getskinid() == 0) {
            // switchObjectToInt returns the position of the first ID equal to _skinobj, not the ID
            // itself. Positions 0 to 10 are the eleven button kinds, 11 is the master panel, and
            // 12 and 13 are the two splitter lines (splitterlines2, ID 20, sits at position 13).
            // Position 14 is labels, 15 headers, 16 modifiers and 17 the progress bar, while
            // tabulator and item list (18 and 19) fall to default. For example, _skin_menu (ID 10)
            // is at position 9 and takes case 9.
            switch (BA.switchObjectToInt(_skinobj, _skin_buttons, _skin_buttonsaccent, _skin_buttonslogin,
                    _skin_partners, _skin_tables, _skin_groups, _skin_subgroups, _skin_items, _skin_action,
                    _skin_menu, _skin_keyboard, _skin_masterpanel, _skin_splitterlines, _skin_splitterlines2,
                    _skin_labels, _skin_headers, _skin_modifiers, _skin_progressbar, _skin_tabulator,
                    _skin_itemlist)) {
                // Each button call passes text, normal start and end, pressed start and end, then
                // disabled start and end as hex strings; "ffffff" parses to red, green and blue
                // 255. The cast throws ClassCastException if _object is not a Button.
                case 0:
                    _stylebutton((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _parsehexcolor("ffffff"), _parsehexcolor("0078d5"),
                            _parsehexcolor("07528c"), _parsehexcolor("3ac5ff"), _parsehexcolor("149cd5"),
                            _parsehexcolor("113754"), _parsehexcolor("113754"));
                    break;
                case 1:
                    _stylebutton((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _parsehexcolor("1e1e1e"), _parsehexcolor("c2f83e"),
                            _parsehexcolor("91cc00"), _parsehexcolor("3ac5ff"), _parsehexcolor("149cd5"),
                            _parsehexcolor("638b00"), _parsehexcolor("638b00"));
                    break;
                case 2:
                    _stylebutton((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _parsehexcolor("ffffff"), _parsehexcolor("00668f"),
                            _parsehexcolor("00445f"), _parsehexcolor("002d3f"), _parsehexcolor("002d3f"),
                            _parsehexcolor("91cde6"), _parsehexcolor("91cde6"));
                    break;
                case 3:
                    _stylebutton((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _parsehexcolor("ffffff"), _parsehexcolor("000000"),
                            _parsehexcolor("002c50"), _parsehexcolor("00457c"), _parsehexcolor("000000"),
                            _parsehexcolor("000000"), _parsehexcolor("000000"));
                    break;
                case 4:
                    _stylebutton((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _parsehexcolor("ffffff"), _parsehexcolor("0078d5"),
                            _parsehexcolor("07528c"), _parsehexcolor("021a30"), _parsehexcolor("04365c"),
                            _parsehexcolor("07416d"), _parsehexcolor("07416d"));
                    break;
                case 5:
                    _stylebutton((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _parsehexcolor("ffffff"), _parsehexcolor("0078d5"),
                            _parsehexcolor("07528c"), _parsehexcolor("021a30"), _parsehexcolor("04365c"),
                            _parsehexcolor("07416d"), _parsehexcolor("07416d"));
                    break;
                case 6:
                    _stylebutton((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _parsehexcolor("000000"), _parsehexcolor("33b0ff"),
                            _parsehexcolor("258dcf"), _parsehexcolor("b6ed2f"), _parsehexcolor("b6ed2f"),
                            _parsehexcolor("2583cb"), _parsehexcolor("2583cb"));
                    break;
                case 7:
                    _stylebutton((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _parsehexcolor("ffffff"), _parsehexcolor("0078d5"),
                            _parsehexcolor("07528c"), _parsehexcolor("021a30"), _parsehexcolor("04365c"),
                            _parsehexcolor("07416d"), _parsehexcolor("07416d"));
                    break;
                case 8:
                    _stylebutton((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _parsehexcolor("ffffff"), _parsehexcolor("7ac611"),
                            _parsehexcolor("4e9000"), _parsehexcolor("0db4e4"), _parsehexcolor("10caf2"),
                            _parsehexcolor("668c08"), _parsehexcolor("668c08"));
                    break;
                case 9:
                    _stylebutton((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _parsehexcolor("101010"), _parsehexcolor("c2f83e"),
                            _parsehexcolor("91cc00"), _parsehexcolor("0db4e4"), _parsehexcolor("10caf2"),
                            _parsehexcolor("668c08"), _parsehexcolor("668c08"));
                    break;
                case 10:
                    _stylebutton((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _parsehexcolor("101010"), _parsehexcolor("ffffff"),
                            _parsehexcolor("c3d1d7"), _parsehexcolor("abf000"), _parsehexcolor("abf000"),
                            _parsehexcolor("6f6f6f"), _parsehexcolor("6f6f6f"));
                    break;
                // Master panel goes through _setstatepanel, so only its enabled, unpressed state
                // gets the colour.
                case 11:
                    _setstatepanel((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                            (ViewGroup) _object), _parsehexcolor("000000"), _parsehexcolor("000000"));
                    break;
                // Splitter lines get a flat rounded colour through _setpanelcolor; the second
                // splitter kind in the next case differs only in its colour.
                case 12:
                    _setpanelcolor((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                            (ViewGroup) _object), _parsehexcolor("003455"));
                    break;
                case 13:
                    _setpanelcolor((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                            (ViewGroup) _object), _parsehexcolor("b8ff09"));
                    break;
                // Labels, and headers in case 15, pass an empty drawable name, so _stylelabel
                // builds a gradient from the two background colours.
                case 14:
                    _stylelabel((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                            (TextView) _object), _parsehexcolor("798fa4"), _parsehexcolor("000000"),
                            _parsehexcolor("000000"), "");
                    break;
                case 15:
                    _stylelabel((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                            (TextView) _object), _parsehexcolor("ffffff"), _parsehexcolor("056ed0"),
                            _parsehexcolor("056ed0"), "");
                    break;
                // Modifiers use a plain top-to-bottom gradient on a panel, without state handling.
                case 16:
                    _setgradientpanel((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                            (ViewGroup) _object), _parsehexcolor("000000"), _parsehexcolor("000000"));
                    break;
                // The object is cast to ProgressBar, so passing any other view with
                // _skin_progressbar throws.
                case 17:
                    _styleprogressbar((ProgressBarWrapper) AbsObjectWrapper.ConvertToWrapper(
                            new ProgressBarWrapper(), (ProgressBar) _object), _parsehexcolor("00fcff"),
                            _parsehexcolor("00bdd0"));
                    break;
                // Tabulator, item list and any ID not in the list are left unstyled by this block.
                default:
                    break;
            }
        }
        // Built-in skin 1 uses the same case layout as skin 0, with its own colour set.
        if (_getskinid() == 1) {
            switch (BA.switchObjectToInt(_skinobj, _skin_buttons, _skin_buttonsaccent, _skin_buttonslogin,
                    _skin_partners, _skin_tables, _skin_groups, _skin_subgroups, _skin_items, _skin_action,
                    _skin_menu, _skin_keyboard, _skin_masterpanel, _skin_splitterlines, _skin_splitterlines2,
                    _skin_labels, _skin_headers, _skin_modifiers, _skin_progressbar, _skin_tabulator,
                    _skin_itemlist)) {
                case 0:
                    _stylebutton((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _parsehexcolor("000000"), _parsehexcolor("b4f200"),
                            _parsehexcolor("91cc00"), _parsehexcolor("d2ff63"), _parsehexcolor("d2ff63"),
                            _parsehexcolor("789828"), _parsehexcolor("789828"));
                    break;
                case 1:
                    _stylebutton((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _parsehexcolor("ffffff"), _parsehexcolor("d842ae"),
                            _parsehexcolor("b01285"), _parsehexcolor("d2ff63"), _parsehexcolor("d2ff63"),
                            _parsehexcolor("7f2b68"), _parsehexcolor("7f2b68"));
                    break;
                case 2:
                    _stylebutton((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _parsehexcolor("ffffff"), _parsehexcolor("494949"),
                            _parsehexcolor("121212"), _parsehexcolor("121212"), _parsehexcolor("121212"),
                            _parsehexcolor("91cde6"), _parsehexcolor("91cde6"));
                    break;
                case 3:
                    _stylebutton((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _parsehexcolor("ffffff"), _parsehexcolor("545454"),
                            _parsehexcolor("313131"), _parsehexcolor("1c1c1c"), _parsehexcolor("3c3c3c"),
                            _parsehexcolor("000000"), _parsehexcolor("000000"));
                    break;
                case 4:
                    _stylebutton((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _parsehexcolor("000000"), _parsehexcolor("b4f200"),
                            _parsehexcolor("91cc00"), _parsehexcolor("548a06"), _parsehexcolor("62a304"),
                            _parsehexcolor("7ab219"), _parsehexcolor("7ab219"));
                    break;
                case 5:
                    _stylebutton((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _parsehexcolor("000000"), _parsehexcolor("b4f200"),
                            _parsehexcolor("91cc00"), _parsehexcolor("548a06"), _parsehexcolor("62a304"),
                            _parsehexcolor("7ab219"), _parsehexcolor("7ab219"));
                    break;
                case 6:
                    _stylebutton((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _parsehexcolor("ffffff"), _parsehexcolor("80bd00"),
                            _parsehexcolor("529306"), _parsehexcolor("305400"), _parsehexcolor("457302"),
                            _parsehexcolor("4c7d25"), _parsehexcolor("4c7d25"));
                    break;
                case 7:
                    _stylebutton((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _parsehexcolor("000000"), _parsehexcolor("b4f200"),
                            _parsehexcolor("91cc00"), _parsehexcolor("548a06"), _parsehexcolor("62a304"),
                            _parsehexcolor("7ab219"), _parsehexcolor("7ab219"));
                    break;
                case 8:
                    _stylebutton((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _parsehexcolor("ffffff"), _parsehexcolor("dc4cb4"),
                            _parsehexcolor("b5268e"), _parsehexcolor("840c63"), _parsehexcolor("9e207c"),
                            _parsehexcolor("5b5b5b"), _parsehexcolor("5b5b5b"));
                    break;
                case 9:
                    _stylebutton((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _parsehexcolor("ffffff"), _parsehexcolor("8a0967"),
                            _parsehexcolor("5e0345"), _parsehexcolor("d11b9f"), _parsehexcolor("99006f"),
                            _parsehexcolor("5b5b5b"), _parsehexcolor("5b5b5b"));
                    break;
                case 10:
                    _stylebutton((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _parsehexcolor("101010"), _parsehexcolor("ffffff"),
                            _parsehexcolor("c3d1d7"), _parsehexcolor("ff67e8"), _parsehexcolor("ff67e8"),
                            _parsehexcolor("717171"), _parsehexcolor("717171"));
                    break;
                case 11:
                    _setstatepanel((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                            (ViewGroup) _object), _parsehexcolor("161616"), _parsehexcolor("161616"));
                    break;
                case 12:
                    _setpanelcolor((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                            (ViewGroup) _object), _parsehexcolor("000000"));
                    break;
                case 13:
                    _setpanelcolor((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                            (ViewGroup) _object), _parsehexcolor("fb3cc7"));
                    break;
                case 14:
                    _stylelabel((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                            (TextView) _object), _parsehexcolor("a6a6a6"), _parsehexcolor("161616"),
                            _parsehexcolor("161616"), "");
                    break;
                case 15:
                    _stylelabel((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                            (TextView) _object), _parsehexcolor("ffffff"), _parsehexcolor("81ad00"),
                            _parsehexcolor("81ad00"), "");
                    break;
                case 16:
                    _setgradientpanel((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                            (ViewGroup) _object), _parsehexcolor("161616"), _parsehexcolor("161616"));
                    break;
                case 17:
                    _styleprogressbar((ProgressBarWrapper) AbsObjectWrapper.ConvertToWrapper(
                            new ProgressBarWrapper(), (ProgressBar) _object), _parsehexcolor("00fcff"),
                            _parsehexcolor("00bdd0"));
                    break;
                default:
                    break;
            }
        }
        // Built-in skin 2 styles the button kinds from app drawables named "<kind>_background",
        // "_pressed", "_disabled", "_focused" and "_focuseddisabled" instead of gradients; panels,
        // labels and the progress bar still use colours.
        if (_getskinid() == 2) {
            switch (BA.switchObjectToInt(_skinobj, _skin_buttons, _skin_buttonsaccent, _skin_buttonslogin,
                    _skin_partners, _skin_tables, _skin_groups, _skin_subgroups, _skin_items, _skin_action,
                    _skin_menu, _skin_keyboard, _skin_masterpanel, _skin_splitterlines, _skin_splitterlines2,
                    _skin_labels, _skin_headers, _skin_modifiers, _skin_progressbar, _skin_tabulator,
                    _skin_itemlist)) {
                // If any of these five names has no drawable in the app resources, the reflective
                // lookup in _applybuttondrawables throws.
                case 0:
                    _applybuttondrawables((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _parsehexcolor("ffffff"), "button_background", "button_pressed",
                            "button_disabled", "button_focused", "button_focuseddisabled");
                    break;
                case 1:
                    _applybuttondrawables((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _parsehexcolor("000000"), "buttonaccent_background",
                            "buttonaccent_pressed", "buttonaccent_disabled", "buttonaccent_focused",
                            "buttonaccent_focuseddisabled");
                    break;
                case 2:
                    _applybuttondrawables((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _parsehexcolor("ffffff"), "buttonlogin_background",
                            "buttonlogin_pressed", "buttonlogin_disabled", "buttonlogin_focused",
                            "buttonlogin_focuseddisabled");
                    break;
                case 3:
                    _applybuttondrawables((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _parsehexcolor("ffffff"), "partners_background",
                            "partners_pressed", "partners_disabled", "partners_focused", "partners_focuseddisabled");
                    break;
                case 4:
                    _applybuttondrawables((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _parsehexcolor("ffffff"), "tables_background", "tables_pressed",
                            "tables_disabled", "tables_focused", "tables_focuseddisabled");
                    break;
                case 5:
                    _applybuttondrawables((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _parsehexcolor("ffffff"), "groups_background", "groups_pressed",
                            "groups_disabled", "groups_focused", "groups_focuseddisabled");
                    break;
                case 6:
                    _applybuttondrawables((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _parsehexcolor("000000"), "subgroups_background",
                            "subgroups_pressed", "subgroups_disabled", "subgroups_focused",
                            "subgroups_focuseddisabled");
                    break;
                case 7:
                    _applybuttondrawables((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _parsehexcolor("ffffff"), "items_background", "items_pressed",
                            "items_disabled", "items_focused", "items_focuseddisabled");
                    break;
                case 8:
                    _applybuttondrawables((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _parsehexcolor("000000"), "action_background", "action_pressed",
                            "action_disabled", "action_focused", "action_focuseddisabled");
                    break;
                case 9:
                    _applybuttondrawables((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _parsehexcolor("000000"), "menu_background", "menu_pressed",
                            "menu_disabled", "menu_focused", "menu_focuseddisabled");
                    break;
                case 10:
                    _applybuttondrawables((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _parsehexcolor("000000"), "keyboard_background",
                            "keyboard_pressed", "keyboard_disabled", "keyboard_focused", "keyboard_focuseddisabled");
                    break;
                case 11:
                    _setstatepanel((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                            (ViewGroup) _object), _parsehexcolor("000000"), _parsehexcolor("000000"));
                    break;
                case 12:
                    _setpanelcolor((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                            (ViewGroup) _object), _parsehexcolor("0f0f0f"));
                    break;
                case 13:
                    _setpanelcolor((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                            (ViewGroup) _object), _parsehexcolor("ffae00"));
                    break;
                case 14:
                    _stylelabel((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                            (TextView) _object), _parsehexcolor("92a7ae"), _parsehexcolor("000000"),
                            _parsehexcolor("000000"), "");
                    break;
                case 15:
                    _stylelabel((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                            (TextView) _object), _parsehexcolor("ffffff"), _parsehexcolor("0042d7"),
                            _parsehexcolor("0042d7"), "");
                    break;
                case 16:
                    _setgradientpanel((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                            (ViewGroup) _object), _parsehexcolor("000000"), _parsehexcolor("000000"));
                    break;
                case 17:
                    _styleprogressbar((ProgressBarWrapper) AbsObjectWrapper.ConvertToWrapper(
                            new ProgressBarWrapper(), (ProgressBar) _object), _parsehexcolor("00baff"),
                            _parsehexcolor("0079c9"));
                    break;
                default:
                    break;
            }
        }
        // Skin table colours override whatever the built-in block set, for any SkinID; each colour
        // is read from the row numbered by the ID value itself, not the case position, so the
        // second splitter kind reads row 20.
        if (skinTable.IsInitialized()) {
            switch (BA.switchObjectToInt(_skinobj, _skin_buttons, _skin_buttonsaccent, _skin_buttonslogin,
                    _skin_partners, _skin_tables, _skin_groups, _skin_subgroups, _skin_items, _skin_action,
                    _skin_menu, _skin_keyboard, _skin_masterpanel, _skin_splitterlines, _skin_splitterlines2,
                    _skin_labels, _skin_headers, _skin_modifiers, _skin_progressbar, _skin_tabulator,
                    _skin_itemlist)) {
                // Buttons read fields 1 to 7 of their row, in the same order _stylebutton expects:
                // text, normal start and end, pressed start and end, disabled start and end.
                case 0:
                    _stylebutton((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _getskincolor(_skinobj, 1), _getskincolor(_skinobj, 2),
                            _getskincolor(_skinobj, 3), _getskincolor(_skinobj, 4), _getskincolor(_skinobj, 5),
                            _getskincolor(_skinobj, 6), _getskincolor(_skinobj, 7));
                    break;
                case 1:
                    _stylebutton((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _getskincolor(_skinobj, 1), _getskincolor(_skinobj, 2),
                            _getskincolor(_skinobj, 3), _getskincolor(_skinobj, 4), _getskincolor(_skinobj, 5),
                            _getskincolor(_skinobj, 6), _getskincolor(_skinobj, 7));
                    break;
                case 2:
                    _stylebutton((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _getskincolor(_skinobj, 1), _getskincolor(_skinobj, 2),
                            _getskincolor(_skinobj, 3), _getskincolor(_skinobj, 4), _getskincolor(_skinobj, 5),
                            _getskincolor(_skinobj, 6), _getskincolor(_skinobj, 7));
                    break;
                case 3:
                    _stylebutton((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _getskincolor(_skinobj, 1), _getskincolor(_skinobj, 2),
                            _getskincolor(_skinobj, 3), _getskincolor(_skinobj, 4), _getskincolor(_skinobj, 5),
                            _getskincolor(_skinobj, 6), _getskincolor(_skinobj, 7));
                    break;
                case 4:
                    _stylebutton((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _getskincolor(_skinobj, 1), _getskincolor(_skinobj, 2),
                            _getskincolor(_skinobj, 3), _getskincolor(_skinobj, 4), _getskincolor(_skinobj, 5),
                            _getskincolor(_skinobj, 6), _getskincolor(_skinobj, 7));
                    break;
                case 5:
                    _stylebutton((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _getskincolor(_skinobj, 1), _getskincolor(_skinobj, 2),
                            _getskincolor(_skinobj, 3), _getskincolor(_skinobj, 4), _getskincolor(_skinobj, 5),
                            _getskincolor(_skinobj, 6), _getskincolor(_skinobj, 7));
                    break;
                case 6:
                    _stylebutton((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _getskincolor(_skinobj, 1), _getskincolor(_skinobj, 2),
                            _getskincolor(_skinobj, 3), _getskincolor(_skinobj, 4), _getskincolor(_skinobj, 5),
                            _getskincolor(_skinobj, 6), _getskincolor(_skinobj, 7));
                    break;
                case 7:
                    _stylebutton((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _getskincolor(_skinobj, 1), _getskincolor(_skinobj, 2),
                            _getskincolor(_skinobj, 3), _getskincolor(_skinobj, 4), _getskincolor(_skinobj, 5),
                            _getskincolor(_skinobj, 6), _getskincolor(_skinobj, 7));
                    break;
                case 8:
                    _stylebutton((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _getskincolor(_skinobj, 1), _getskincolor(_skinobj, 2),
                            _getskincolor(_skinobj, 3), _getskincolor(_skinobj, 4), _getskincolor(_skinobj, 5),
                            _getskincolor(_skinobj, 6), _getskincolor(_skinobj, 7));
                    break;
                case 9:
                    _stylebutton((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _getskincolor(_skinobj, 1), _getskincolor(_skinobj, 2),
                            _getskincolor(_skinobj, 3), _getskincolor(_skinobj, 4), _getskincolor(_skinobj, 5),
                            _getskincolor(_skinobj, 6), _getskincolor(_skinobj, 7));
                    break;
                case 10:
                    _stylebutton((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(),
                            (Button) _object), _getskincolor(_skinobj, 1), _getskincolor(_skinobj, 2),
                            _getskincolor(_skinobj, 3), _getskincolor(_skinobj, 4), _getskincolor(_skinobj, 5),
                            _getskincolor(_skinobj, 6), _getskincolor(_skinobj, 7));
                    break;
                // Master panel, modifiers and progress bar read fields 1 and 2, splitter lines
                // only field 1, and labels and headers fields 1 to 3.
                case 11:
                    _setstatepanel((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                            (ViewGroup) _object), _getskincolor(_skinobj, 1), _getskincolor(_skinobj, 2));
                    break;
                case 12:
                    _setpanelcolor((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                            (ViewGroup) _object), _getskincolor(_skinobj, 1));
                    break;
                case 13:
                    _setpanelcolor((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                            (ViewGroup) _object), _getskincolor(_skinobj, 1));
                    break;
                case 14:
                    _stylelabel((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                            (TextView) _object), _getskincolor(_skinobj, 1), _getskincolor(_skinobj, 2),
                            _getskincolor(_skinobj, 3), "");
                    break;
                case 15:
                    _stylelabel((LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                            (TextView) _object), _getskincolor(_skinobj, 1), _getskincolor(_skinobj, 2),
                            _getskincolor(_skinobj, 3), "");
                    break;
                case 16:
                    _setgradientpanel((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                            (ViewGroup) _object), _getskincolor(_skinobj, 1), _getskincolor(_skinobj, 2));
                    break;
                case 17:
                    _styleprogressbar((ProgressBarWrapper) AbsObjectWrapper.ConvertToWrapper(
                            new ProgressBarWrapper(), (ProgressBar) _object), _getskincolor(_skinobj, 1),
                            _getskincolor(_skinobj, 2));
                    break;
                default:
                    break;
            }
        }
        // Like every styling method here it returns ""; the effect is the background, text colour
        // or padding set on the view.
        return "";
    }

    /**
     * Flat single-colour background with corners of _getcornerradius pixels, and no pressed or
     * disabled variants.
     */
    public String _setpanelcolor(PanelWrapper _panel, int _color) throws Exception {
        ColorDrawable _cd = new ColorDrawable();
        // ColorDrawable takes the colour plus a corner radius, here 3 pixels.
        _cd.Initialize(_color, _getcornerradius());
        _panel.setBackground(_cd.getObject());
        return "";
    }

    /**
     * Sets the ID constants and creates fresh empty containers. The settings record made here has
     * IsInitialized false and null strings until _loadconfig reads it from the file or fills it
     * with defaults.
     */
    public String _class_globals() throws Exception {
        settings = new configuration._tconfig();
        // IDs run from 1 to 20; none is 0, which lets _getskincolor treat a non-positive row as an
        // error.
        _skin_buttons = 1;
        _skin_buttonsaccent = 2;
        _skin_buttonslogin = 3;
        _skin_partners = 4;
        _skin_tables = 5;
        _skin_groups = 6;
        _skin_subgroups = 7;
        _skin_items = 8;
        _skin_action = 9;
        _skin_menu = 10;
        _skin_keyboard = 11;
        _skin_masterpanel = 12;
        _skin_splitterlines = 13;
        _skin_labels = 14;
        _skin_headers = 15;
        _skin_modifiers = 16;
        _skin_progressbar = 17;
        _skin_tabulator = 18;
        _skin_itemlist = 19;
        _skin_splitterlines2 = 20;
        // The size and font constants start at 1; the case positions in _getfontsize line up with
        // them only because the categories are listed in this order.
        _ss_small = 1;
        _ss_medium = 2;
        _ss_big = 3;
        _fs_small = 1;
        _fs_medium = 2;
        _fs_big = 3;
        _fs_action = 4;
        // This list stays uninitialized until _loadskincsv succeeds.
        skinTable = new List();
        appSecret = "APP_SECRET_PLACEHOLDER";
        // Gateway record with IsInitialized false and null strings until _initialize calls its
        // Initialize.
        gatewayInfo = new configuration._tgatewayinfo();
        return "";
    }

    // Converts a "RRGGBB" hex string into an opaque colour.
    public int _parsehexcolor(String _hexstring) throws Exception {
        // The string needs at least six characters: a shorter one throws
        // StringIndexOutOfBoundsException, a non-hex pair throws on parse, and characters after
        // the sixth are ignored. Example: "0078d5" gives r 0, g 120, b 213.
        int _r = Bit.ParseInt(_hexstring.substring(0, 2), 16);
        int _g = Bit.ParseInt(_hexstring.substring(2, 4), 16);
        int _b = Bit.ParseInt(_hexstring.substring(4, 6), 16);
        // Colors.RGB sets alpha to 255, so parsed colours are always opaque; transparency here
        // only comes from the literal 0 in _createsimplestatedrawable.
        return Colors.RGB(_r, _g, _b);
    }

    /**
     * Corner radius in raw pixels, not dip, used by the state gradients and the flat panel
     * colours.
     */
    public int _getcornerradius() throws Exception {
        return 3;
    }

    /**
     * Builds a diagnostic text with free internal, external and total memory, the host, and then
     * the CPU info text.
     */
    public String _getdeviceinfo() throws Exception {
        OSLibrary library = new OSLibrary();
        library.Initialize(ba, "");
        // The leading dashes and the first memory line share one line of text; each later item
        // ends with "\n".
        String info = "--------------------------------------------------Internal Memory: "
                + BA.NumberToString(library.getAvailableInternalMemorySize()) + "\n";
        info = info + "External Memory: " + BA.NumberToString(library.getAvailableExternalMemorySize()) + "\n";
        info = info + "Available Memory: " + BA.NumberToString(library.getAvailableMemory()) + "\n";
        info = info + "OSHost: " + library.getHost() + "\n";
        info = info + "-------------------------------------\n";
        return info + library.ReadCPUinfo() + "\n";
    }

    /**
     * Maps a font type to a size for the current screen category. Small screens get 12, 16, 18 and
     * 15 for small, medium, big and action, while medium and big screens get 13, 16, 18 and 18.
     * For example, on a screen 1024 pixels wide (small), _fs_action gives 15.
     */
    public int _getfontsize(int _fonttype) throws Exception {
        int _size;
        // The category comes from a fresh OS library lookup on each call.
        switch (BA.switchObjectToInt(_getscreensizecategory(), _ss_small, _ss_medium, _ss_big)) {
            case 0:
                // The size starts as the small value or 0, and each matching type then overwrites
                // it; a type that matches none of the four stays 0.
                _size = _fonttype == _fs_small ? 12 : 0;
                if (_fonttype == _fs_medium) {
                    _size = 16;
                }
                if (_fonttype == _fs_big) {
                    _size = 18;
                }
                if (_fonttype == _fs_action) {
                    _size = 15;
                }
                break;
            case 1:
                _size = _fonttype == _fs_small ? 13 : 0;
                if (_fonttype == _fs_medium) {
                    _size = 16;
                }
                if (_fonttype == _fs_big) {
                    _size = 18;
                }
                if (_fonttype == _fs_action) {
                    _size = 18;
                }
                break;
            case 2:
                _size = _fonttype == _fs_small ? 13 : 0;
                if (_fonttype == _fs_medium) {
                    _size = 16;
                }
                if (_fonttype == _fs_big) {
                    _size = 18;
                }
                if (_fonttype == _fs_action) {
                    _size = 18;
                }
                break;
            // Reached only when the category is none of the three constants, which
            // _getscreensizecategory does not return once _class_globals has run.
            default:
                _size = 0;
                break;
        }
        return _size;
    }

    // Language code of the device's default locale.
    public String _getsystemlanguage() throws Exception {
        Reflection _r = new Reflection();
        // Calls Locale.getDefault() through reflection; the null argument and type arrays mean a
        // call with no arguments.
        _r.Target = _r.RunStaticMethod("java.util.Locale", "getDefault", (Object[]) Common.Null,
                (String[]) Common.Null);
        // Java gives the language as a lowercase code, for example "en".
        return BA.ObjectToString(_r.RunMethod("getLanguage"));
    }

    /**
     * The getters return the live fields of the current settings record.
     */
    public String _getgroups() throws Exception {
        return settings.Groups;
    }

    public String _getlangid() throws Exception {
        // An empty LangID reads as "EN", but the stored field keeps its empty value.
        return !settings.LangID.equals("") ? settings.LangID : "EN";
    }

    public int _getrefreshperiod() throws Exception {
        return settings.RefreshPeriod;
    }

    public String _getserver() throws Exception {
        return settings.Server;
    }

    /**
     * _applyskin calls this once for each of its three built-in blocks.
     */
    public int _getskinid() throws Exception {
        return settings.SkinID;
    }

    public int _getsoundnotification() throws Exception {
        return settings.SoundNotification;
    }

    public int _gettablerange() throws Exception {
        return settings.TableRange;
    }

    public int _getvisualstyle() throws Exception {
        return settings.VisualStyle;
    }

    /**
     * Builds three top-to-bottom gradients with the same corner radius and adds them to a state
     * list. Android uses the first entry whose states match, so the order of the entries decides
     * which gradient shows.
     */
    public StateListDrawable _createstatedrawable(int _colorstart, int _colorend, int _pressedcolorstart,
            int _pressedcolorend, int _disabledcolorstart, int _disabledcolorend) throws Exception {
        int[] _grad = {_colorstart, _colorend};
        GradientDrawable _gd = new GradientDrawable();
        _gd.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,
                "TOP_BOTTOM"), _grad);
        _gd.setCornerRadius(_getcornerradius());
        int[] _pressedgrad = {_pressedcolorstart, _pressedcolorend};
        GradientDrawable _pressedgd = new GradientDrawable();
        _pressedgd.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,
                "TOP_BOTTOM"), _pressedgrad);
        _pressedgd.setCornerRadius(_getcornerradius());
        int[] _disabledgrad = {_disabledcolorstart, _disabledcolorend};
        GradientDrawable _disabledgd = new GradientDrawable();
        _disabledgd.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,
                "TOP_BOTTOM"), _disabledgrad);
        _disabledgd.setCornerRadius(_getcornerradius());
        // The list gets normal, pressed and disabled entries; a view that is both enabled and
        // pressed skips the first entry, because it requires not-pressed.
        StateListDrawable _sld = new StateListDrawable();
        _sld.Initialize();
        // enabled and not pressed
        _sld.AddState2(new int[]{android.R.attr.state_enabled, -android.R.attr.state_pressed}, _gd.getObject());
        // Pressed is listed before disabled, so a pressed view gets the pressed gradient whatever
        // its enabled state.
        _sld.AddState2(new int[]{android.R.attr.state_pressed}, _pressedgd.getObject());
        // Only disabled views that are not pressed reach this entry.
        _sld.AddState2(new int[]{-android.R.attr.state_enabled}, _disabledgd.getObject());
        return _sld;
    }

    /**
     * The pressed and disabled gradients get colour 0, which is transparent, so only the normal
     * state shows colour.
     */
    public StateListDrawable _createsimplestatedrawable(int _colorstart, int _colorend) throws Exception {
        return _createstatedrawable(_colorstart, _colorend, 0, 0, 0, 0);
    }

    /**
     * innerInitialize must come first, because the class_globals it raises creates gatewayInfo,
     * settings and skinTable used by the steps below.
     */
    public String _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        // Clears the gateway record to empty strings and marks it initialized.
        gatewayInfo.Initialize();
        // Replaces settings from the file or writes defaults; failures inside it are caught there.
        _loadconfig();
        // A missing or unreadable skin file leaves skinTable uninitialized without raising an
        // error.
        _loadskincsv();
        // A record read from the file can hold a null Server; it becomes "" so callers of
        // _getserver get a string.
        if (settings.Server == null) {
            settings.Server = "";
        }
        return "";
    }

    // Reads license, owner info and settings; on any failure writes defaults instead.
    public String _loadconfig() throws Exception {
        RandomAccessFile _f = new RandomAccessFile();
        try {
            _f.Initialize(File.getDirInternal(), "Examplesoft Order Assistant.config", false);
            // The three objects must be read in the same order _saveconfig writes them: the
            // license record at offset 0, then the owner record and the settings, each starting
            // where the previous one ended.
            main._license.licenseRecord = (licenseclass._tlicense) _f.ReadObject(0L);
            main._license.ownerRecord = (licenseclass._townerinfo) _f.ReadObject(_f.CurrentPosition);
            settings = (configuration._tconfig) _f.ReadObject(_f.CurrentPosition);
        } catch (Exception e) {
            ba.setLastException(e);
            // The defaults fill only settings; the save then writes the current license and owner
            // records together with them.
            _setdefaults();
            _saveconfig();
        }
        // Closes this read handle on both paths; _saveconfig opened and closed its own handle.
        _f.Close();
        return "";
    }

    // Looks for the image with a skin suffix, then without, in external storage and in the assets,
    // trying .jpg, .png and .gif in turn.
    public CanvasWrapper.BitmapWrapper _loadskinbitmap(String _path) throws Exception {
        // The bitmap starts uninitialized; every branch below either loads a file or makes a 1x1
        // mutable bitmap, so the caller always gets an initialized one.
        CanvasWrapper.BitmapWrapper _b = new CanvasWrapper.BitmapWrapper();
        // The skin suffix is SkinID plus one: with _path "background" and SkinID 0, the first name
        // tried is "background1.jpg".
        String skinJpg = _path + BA.NumberToString(settings.SkinID + 1) + ".jpg";
        // External files live under the app directory from the version module on the root of
        // external storage, and they are tried before assets of the same name.
        if (File.Exists(File.getDirRootExternal(), version._getappdirectory(getActivityBA()) + "/" + skinJpg)) {
            _b = Common.LoadBitmap(File.getDirRootExternal(),
                    version._getappdirectory(getActivityBA()) + "/" + skinJpg);
        } else {
            String plainJpg = _path + ".jpg";
            if (File.Exists(File.getDirRootExternal(), version._getappdirectory(getActivityBA()) + "/" + plainJpg)) {
                _b = Common.LoadBitmap(File.getDirRootExternal(),
                        version._getappdirectory(getActivityBA()) + "/" + plainJpg);
            } else {
                // Assets are checked only after both external names for this extension are
                // missing.
                if (File.Exists(File.getDirAssets(), skinJpg)) {
                    _b = Common.LoadBitmap(File.getDirAssets(), skinJpg);
                } else {
                    if (File.Exists(File.getDirAssets(), plainJpg)) {
                        _b = Common.LoadBitmap(File.getDirAssets(), plainJpg);
                    } else {
                        // PNG is tried only when no JPG was found in either place, in the same
                        // four-step order.
                        String skinPng = _path + BA.NumberToString(settings.SkinID + 1) + ".png";
                        if (File.Exists(File.getDirRootExternal(),
                                version._getappdirectory(getActivityBA()) + "/" + skinPng)) {
                            _b = Common.LoadBitmap(File.getDirRootExternal(),
                                    version._getappdirectory(getActivityBA()) + "/" + skinPng);
                        } else {
                            String plainPng = _path + ".png";
                            if (File.Exists(File.getDirRootExternal(),
                                    version._getappdirectory(getActivityBA()) + "/" + plainPng)) {
                                _b = Common.LoadBitmap(File.getDirRootExternal(),
                                        version._getappdirectory(getActivityBA()) + "/" + plainPng);
                            } else {
                                if (File.Exists(File.getDirAssets(), skinPng)) {
                                    _b = Common.LoadBitmap(File.getDirAssets(), skinPng);
                                } else {
                                    if (File.Exists(File.getDirAssets(), plainPng)) {
                                        _b = Common.LoadBitmap(File.getDirAssets(), plainPng);
                                    } else {
                                        // GIF is the last extension, again skin-suffixed before
                                        // plain and external before assets.
                                        String skinGif = _path + BA.NumberToString(settings.SkinID + 1) + ".gif";
                                        if (File.Exists(File.getDirRootExternal(),
                                                version._getappdirectory(getActivityBA()) + "/" + skinGif)) {
                                            _b = Common.LoadBitmap(File.getDirRootExternal(),
                                                    version._getappdirectory(getActivityBA()) + "/" + skinGif);
                                        } else {
                                            String plainGif = _path + ".gif";
                                            if (File.Exists(File.getDirRootExternal(),
                                                    version._getappdirectory(getActivityBA()) + "/" + plainGif)) {
                                                _b = Common.LoadBitmap(File.getDirRootExternal(),
                                                        version._getappdirectory(getActivityBA()) + "/" + plainGif);
                                            } else {
                                                if (File.Exists(File.getDirAssets(), skinGif)) {
                                                    _b = Common.LoadBitmap(File.getDirAssets(), skinGif);
                                                } else {
                                                    if (File.Exists(File.getDirAssets(), plainGif)) {
                                                        _b = Common.LoadBitmap(File.getDirAssets(), plainGif);
                                                    } else {
                                                        // When none of the twelve candidates exists, a 1x1
                                                        // bitmap is returned rather than an error.
                                                        _b.InitializeMutable(1, 1);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return _b;
    }

    /**
     * Overwrites every field of the current settings record except IsInitialized; settings must
     * not be null, which _class_globals ensures.
     */
    public String _setdefaults() throws Exception {
        settings.SkinID = 0;
        settings.LangID = "EN";
        settings.Server = "";
        // The defaults are set in memory only; _loadconfig saves them right after calling this.
        settings.SoundNotification = 3;
        settings.RefreshPeriod = 2;
        settings.TableRange = 0;
        settings.Groups = "*";
        settings.VisualStyle = 0;
        return "";
    }

    /**
     * Reads the semicolon-separated skin file from the root of external storage; each line becomes
     * a String array, with field 0 first.
     */
    public String _loadskincsv() throws Exception {
        StringUtils stringUtils = new StringUtils();
        // The first load also serves as a probe: if the file is absent or unreadable, the method
        // returns with skinTable unchanged.
        try {
            skinTable = stringUtils.LoadCSV(File.getDirRootExternal(), "/Examplesoft/Order Assistant/Skin.csv",
                    BA.ObjectToChar(";"));
        } catch (Exception e) {
            ba.setLastException(e);
            // Returning here keeps skinTable uninitialized from _class_globals, which turns off
            // the table block of _applyskin.
            return "";
        }
        // After a successful probe the list is initialized again and the file is read a second
        // time; that result becomes skinTable.
        skinTable.Initialize();
        skinTable = stringUtils.LoadCSV(File.getDirRootExternal(), "/Examplesoft/Order Assistant/Skin.csv",
                BA.ObjectToChar(";"));
        return "";
    }

    /**
     * Returns true only when the screen is at least 480 pixels wide and 800 high; for example,
     * 480x800 passes, while a landscape 800x480 fails on height.
     */
    public boolean _hasminimumresolution() throws Exception {
        OSLibrary library = new OSLibrary();
        library.Initialize(ba, "");
        boolean result = true;
        if (library.widthPixels() < 480) {
            result = false;
        }
        if (library.heightPixels() < 800) {
            result = false;
        }
        return result;
    }

    /**
     * Sets padding through reflection on any view object: 5dip left and right, 1dip top and
     * bottom, each converted to pixels for the current display.
     */
    public String _applypadding(Object _target) throws Exception {
        Reflection _r = new Reflection();
        _r.Target = _target;
        Object[] padding = new Object[4];
        padding[0] = Common.DipToCurrent(5);
        padding[1] = Common.DipToCurrent(1);
        padding[2] = Common.DipToCurrent(5);
        padding[3] = Common.DipToCurrent(1);
        // The four type names select the setPadding(int, int, int, int) overload.
        _r.RunMethod4("setPadding", padding,
                new String[]{"java.lang.int", "java.lang.int", "java.lang.int", "java.lang.int"});
        return "";
    }

    /**
     * Writes the license record, owner record and settings from offset 0 in that order, each
     * compressed and starting where the last one ended. Unlike _loadconfig, it catches nothing, so
     * a write failure reaches the caller.
     */
    public String _saveconfig() throws Exception {
        RandomAccessFile _f = new RandomAccessFile();
        _f.Initialize(File.getDirInternal(), "Examplesoft Order Assistant.config", false);
        // main._license and its two records must be set before this runs.
        _f.WriteObject(main._license.licenseRecord, true, 0L);
        _f.WriteObject(main._license.ownerRecord, true, _f.CurrentPosition);
        _f.WriteObject(settings, true, _f.CurrentPosition);
        _f.Close();
        return "";
    }

    /**
     * Buckets the screen width in pixels: up to 1024 is small, 1280 and above is big, and anything
     * in between (for example 1100) is medium.
     */
    public int _getscreensizecategory() throws Exception {
        OSLibrary library = new OSLibrary();
        library.Initialize(ba, "");
        int widthPixels = library.widthPixels();
        int _res;
        // With true as the value, switchObjectToInt returns the first condition that holds, so a
        // width of 1024 matches case 0 and never reaches the 1280 test.
        switch (BA.switchObjectToInt(true, widthPixels <= 1024, widthPixels >= 1280)) {
            case 0:
                _res = _ss_small;
                break;
            case 1:
                _res = _ss_big;
                break;
            default:
                _res = _ss_medium;
                break;
        }
        return _res;
    }

    /**
     * The setters change memory only; callers need _saveconfig to keep a change across restarts.
     */
    public String _setgroups(String _groups) throws Exception {
        settings.Groups = _groups;
        return "";
    }

    public String _setlangid(String _langid) throws Exception {
        settings.LangID = _langid;
        return "";
    }

    // Builds the button background from the app's drawable resources, looked up by name.
    public String _applybuttondrawables(ButtonWrapper _button, int _textcolor, String _bgdrawablename,
            String _bgpressed, String _bgdisabled, String _bgfocused, String _bgfocuseddisabled) throws Exception {
        // Each state drawable is resolved by name through <package>.R$drawable, so every name must
        // match a drawable resource of the app package; an empty name skips that state.
        Reflection _r = new Reflection();
        _button.setTextColor(_textcolor);
        // The package name is read from the BA runtime's static field and used to build the
        // resource class name.
        String _packagename = BA.ObjectToString(_r.GetStaticField("anywheresoftware.b4a.BA", "packageName"));
        // The context and then its Resources become the reflection target, so that
        // getDrawable(int) can be called on them.
        _r.Target = _r.GetContext(ba);
        _r.Target = _r.RunMethod("getResources");
        StateListDrawable _sld = new StateListDrawable();
        _sld.Initialize();
        // Focused-and-disabled is added first because the state list uses the first matching
        // entry; placed after the plain disabled entry, it would never be reached.
        if (_bgfocuseddisabled.length() > 0) {
            int _resid = (int) BA.ObjectToNumber(_r.GetStaticField(_packagename + ".R$drawable", _bgfocuseddisabled));
            _sld.AddState2(new int[]{-android.R.attr.state_enabled, android.R.attr.state_focused},
                    (Drawable) _r.RunMethod2("getDrawable", BA.NumberToString(_resid), "java.lang.int"));
        }
        // The disabled, pressed and focused entries each match on one state, with priority in that
        // order.
        if (_bgdisabled.length() > 0) {
            _sld.AddState(-android.R.attr.state_enabled,
                    (Drawable) _r.RunMethod2("getDrawable",
                    BA.NumberToString((int) BA.ObjectToNumber(_r.GetStaticField(_packagename + ".R$drawable",
                    _bgdisabled))), "java.lang.int"));
        }
        if (_bgpressed.length() > 0) {
            _sld.AddState(android.R.attr.state_pressed,
                    (Drawable) _r.RunMethod2("getDrawable",
                    BA.NumberToString((int) BA.ObjectToNumber(_r.GetStaticField(_packagename + ".R$drawable",
                    _bgpressed))), "java.lang.int"));
        }
        if (_bgfocused.length() > 0) {
            _sld.AddState(android.R.attr.state_focused,
                    (Drawable) _r.RunMethod2("getDrawable",
                    BA.NumberToString((int) BA.ObjectToNumber(_r.GetStaticField(_packagename + ".R$drawable",
                    _bgfocused))), "java.lang.int"));
        }
        // The catch-all entry matches any state, so it is added last as the normal background.
        if (_bgdrawablename.length() > 0) {
            _sld.AddCatchAllState((Drawable) _r.RunMethod2("getDrawable",
                    BA.NumberToString((int) BA.ObjectToNumber(_r.GetStaticField(_packagename + ".R$drawable",
                    _bgdrawablename))), "java.lang.int"));
        }
        // As in _stylebutton, padding is applied after the background so it is the padding that
        // stays.
        _button.setBackground(_sld.getObject());
        _applypadding(_button.getObject());
        return "";
    }

    /**
     * Looks up a drawable resource id by name in the app's R$drawable class and sets that drawable
     * as the view's background; an unknown name throws from the static field lookup.
     */
    public String _setbackgroundfromresource(ConcreteViewWrapper _view, String _resname) throws Exception {
        Reflection _r = new Reflection();
        int _resid = (int) BA.ObjectToNumber(_r.GetStaticField(BA.ObjectToString(
                _r.GetStaticField("anywheresoftware.b4a.BA", "packageName")) + ".R$drawable", _resname));
        _r.Target = _r.GetContext(ba);
        _r.Target = _r.RunMethod("getResources");
        // The id is passed as a decimal string with type "java.lang.int", so the reflection call
        // converts it back to an int argument.
        _view.setBackground((Drawable) _r.RunMethod2("getDrawable", BA.NumberToString(_resid), "java.lang.int"));
        return "";
    }

    // Wraps the drawable in a ClipDrawable and puts it in place of the progress layer.
    public String _setprogressdrawable(ProgressBarWrapper _progress, Object _drawable) throws Exception {
        // Works only when the bar's current progress drawable has setDrawableByLayerId, as a
        // LayerDrawable does; only the layer with the progress id is swapped.
        Reflection _r = new Reflection();
        Object _clipdrawable = new Object();
        Object[] args = new Object[3];
        args[0] = _drawable;
        // LEFT gravity with HORIZONTAL clipping makes the drawable show from the left edge in
        // proportion to the bar's level.
        args[1] = android.view.Gravity.LEFT;
        args[2] = android.graphics.drawable.ClipDrawable.HORIZONTAL;
        _clipdrawable = _r.CreateObject2("android.graphics.drawable.ClipDrawable", args,
                new String[]{"android.graphics.drawable.Drawable", "java.lang.int", "java.lang.int"});
        _r.Target = _progress.getObject();
        // The bar's current progress drawable becomes the target, so the swap below changes the
        // drawable the bar already uses.
        _r.Target = _r.RunMethod("getProgressDrawable");
        _r.RunMethod4("setDrawableByLayerId",
                new Object[]{_r.GetStaticField("android.R$id", "progress"), _clipdrawable},
                new String[]{"java.lang.int", "android.graphics.drawable.Drawable"});
        return "";
    }

    public String _setrefreshperiod(int _value) throws Exception {
        settings.RefreshPeriod = _value;
        return "";
    }

    public String _setserver(String _server) throws Exception {
        settings.Server = _server;
        return "";
    }

    /**
     * A new SkinID affects only later _applyskin and _loadskinbitmap calls; views already styled
     * keep their look.
     */
    public String _setskinid(int _value) throws Exception {
        settings.SkinID = _value;
        return "";
    }

    public String _setsoundnotification(int _value) throws Exception {
        settings.SoundNotification = _value;
        return "";
    }

    public String _settablerange(int _value) throws Exception {
        settings.TableRange = _value;
        return "";
    }

    public String _setvisualstyle(int _value) throws Exception {
        settings.VisualStyle = _value;
        return "";
    }

    // Colour from row _skinobj, field _field of the skin table; black when an index is not positive.
    public int _getskincolor(int _skinobj, int _field) throws Exception {
        String _color;
        // For example, (14, 2) reads field 2 of row 14. Indices above the file's size are not
        // checked here and throw.
        if (_skinobj > 0 && _field > 0) {
            // The row is read straight from the list, so row numbers follow line order in the
            // file, with the first line as row 0; field 0 of a row is never read here, since
            // _field must be positive.
            _color = ((String[]) skinTable.Get(_skinobj))[_field];
        } else {
            logger._log(getActivityBA(), "Skin Index Error: " + BA.NumberToString(_skinobj) + ":"
                    + BA.NumberToString(_field));
            // A bad index logs the pair and falls back to "000000", which parses to black.
            _color = "000000";
        }
        // A table cell shorter than six characters, or containing non-hex digits, throws inside
        // _parsehexcolor.
        return _parsehexcolor(_color);
    }

    /**
     * Records the sender on the shared process BA and reports that no sub is handled here.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        ba.sharedProcessBA.sender = sender;
        return BA.SubDelegator.SubNotFound;
    }
}
