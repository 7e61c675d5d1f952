/*
 * Static helper routines for other modules. They build check-digit ticket ids, reformat times and
 * dates, pad, trim and cut strings, escape text for URLs, strip text down to numbers and round
 * amounts up to quarters. Most methods stand alone, but a few call each other: _val uses _numonly,
 * _checkdigit uses _val, _encodetid uses _checkdigit, and _roundmeup uses _snumber. _gethouse
 * reads the shared map mainmenu._dhouses, so that map must be filled before it is called.
 */
package was.droid.manager.wsm.owen;

import anywheresoftware.b4a.BA;

public class udf {
	private static udf mostCurrent = new udf();
	public anywheresoftware.b4a.keywords.Common __c = null;
	public main _main = null;
	public mainmenu _mainmenu = null;
	public rekall _rekall = null;
	public writers _writers = null;
	public winningnumbers _winningnumbers = null;
	public winners _winners = null;
	public users _users = null;
	public accounts _accounts = null;
	public checkandpayticket _checkandpayticket = null;
	public selectserver _selectserver = null;
	public transactions _transactions = null;
	public watchlist _watchlist = null;
    public static Object getObject() {
		// Every call throws, so callers can only use the static methods and never get an instance.
		throw new RuntimeException("Code module does not support this method.");
	}
 // Digit-sum check digit: adds the digits, folding totals above 9, and returns 9 minus the result.
 public static String  _checkdigit(anywheresoftware.b4a.BA _ba,String _sticket) throws Exception{
int _i = 0;
_i = 0;
while (_sticket.length()>0) {
// Each character is parsed on its own through _val, and a space adds 0. Trace for "47": the 4
// gives 4, then adding 7 gives 11, which folds to 2, so the result is "7".
_i = (int) (_i+_val(_ba,_sticket.substring((int) (0),(int) (0+1))));
if (_i>9) { 
_i = _i-9;};
_sticket = _sticket.substring((int) (1));
 }
;
// An empty ticket never enters the loop and returns "9".
return BA.NumberToString(9-_i);
}
// Pads the id with zeros and builds four groups of two characters, each followed by a check digit over everything so far.
public static String  _encodetid(anywheresoftware.b4a.BA _ba,String _sid) throws Exception{
int _x = 0;
String _sreturn = "";
String _sinbound = "";
_x = 0;
_sreturn = "";
_sinbound = "";
_sreturn = "";
// The eight zeros make sure all four two-character slices exist for short ids, and id characters
// past the eighth are dropped. Trace for "123": the groups become "126", "306", "000" and "000",
// giving "126306000000".
_sinbound = _sid+"00000000";
{
final int step5 = 1;
final int limit5 = 4;
_x = 1 ;
for (;(step5 > 0 && _x <= limit5) || (step5 < 0 && _x >= limit5) ;_x = ((int)(0 + _x + step5))  ) {
_sreturn = _sreturn+_sinbound.substring((int) (0),(int) (0+2));
// Each check digit covers the whole output built so far, including the earlier check digits, so
// every group depends on all the groups before it.
_sreturn = _sreturn+_checkdigit(_ba,_sreturn);
_sinbound = _sinbound.substring((int) (2));
 }
};
return _sreturn;
}
// Appends the trailing HHMM part in 12-hour form, e.g. "... (3:45)".
public static String  _friendlytime(anywheresoftware.b4a.BA _ba,String _stime) throws Exception{
String _stime2 = "";
_stime2 = "";
// The input must have at least four characters, and everything before the last four is kept as it
// is. For example, "Draw1545" becomes "Draw (3:45)".
_stime2 = _stime.substring((int) (_stime.length()-4));
// Only hour "00" and hours 12 to 23 are rewritten. Hours 01 to 11 fall to the else branch and keep
// their leading zero, so "0945" becomes "09:45", and no AM or PM marker is added.
if ((_stime2.substring((int) (0),(int) (0+2)).equals("00"))) { 
_stime2 = "12:"+_stime2.substring((int) (2),(int) (2+2));}
else if((_stime2.substring((int) (0),(int) (0+2)).equals("12"))) { 
_stime2 = "12:"+_stime2.substring((int) (2),(int) (2+2));}
else if((_stime2.substring((int) (0),(int) (0+2)).equals("13"))) { 
_stime2 = "1:"+_stime2.substring((int) (2),(int) (2+2));}
else if((_stime2.substring((int) (0),(int) (0+2)).equals("14"))) { 
_stime2 = "2:"+_stime2.substring((int) (2),(int) (2+2));}
else if((_stime2.substring((int) (0),(int) (0+2)).equals("15"))) { 
_stime2 = "3:"+_stime2.substring((int) (2),(int) (2+2));}
else if((_stime2.substring((int) (0),(int) (0+2)).equals("16"))) { 
_stime2 = "4:"+_stime2.substring((int) (2),(int) (2+2));}
else if((_stime2.substring((int) (0),(int) (0+2)).equals("17"))) { 
_stime2 = "5:"+_stime2.substring((int) (2),(int) (2+2));}
else if((_stime2.substring((int) (0),(int) (0+2)).equals("18"))) { 
_stime2 = "6:"+_stime2.substring((int) (2),(int) (2+2));}
else if((_stime2.substring((int) (0),(int) (0+2)).equals("19"))) { 
_stime2 = "7:"+_stime2.substring((int) (2),(int) (2+2));}
else if((_stime2.substring((int) (0),(int) (0+2)).equals("20"))) { 
_stime2 = "8:"+_stime2.substring((int) (2),(int) (2+2));}
else if((_stime2.substring((int) (0),(int) (0+2)).equals("21"))) { 
_stime2 = "9:"+_stime2.substring((int) (2),(int) (2+2));}
else if((_stime2.substring((int) (0),(int) (0+2)).equals("22"))) { 
_stime2 = "10:"+_stime2.substring((int) (2),(int) (2+2));}
else if((_stime2.substring((int) (0),(int) (0+2)).equals("23"))) { 
_stime2 = "11:"+_stime2.substring((int) (2),(int) (2+2));}
else {
_stime2 = _stime2.substring((int) (0),(int) (0+2))+":"+_stime2.substring((int) (2),(int) (2+2));};
return _stime.substring((int) (0),(int) (_stime.length()-4))+" ("+_stime2+")";
}
public static String  _gethouse(anywheresoftware.b4a.BA _ba,String _sname) throws Exception{
String _shouse = "";
_shouse = "";
_shouse = BA.ObjectToString(mainmenu._dhouses.Get((Object)(_sname)));
// Only a mapped value longer than 40 characters is used, cut to 40 and trimmed. Any shorter value
// falls back to the name that was passed in.
if (_shouse.length()>40) { 
return _shouse.substring((int) (0),(int) (40)).trim();
 }else {
return _sname;
 }
}
public static String  _httpstring(anywheresoftware.b4a.BA _ba,String _shttp) throws Exception{
// None of the inserted "%xx" codes contains a character that a later replace escapes, so the order
// of the replaces never double-encodes text.
_shttp = _shttp.replace(" ","%20");
_shttp = _shttp.replace("&","%26");
_shttp = _shttp.replace("'","%27");
_shttp = _shttp.replace(",","%2C");
_shttp = _shttp.replace("?","%3F");
return _shttp;
}
public static String  _left(anywheresoftware.b4a.BA _ba,String _sstring,int _ilen) throws Exception{
// When the requested length reaches or passes the string length, the whole string comes back
// unchanged. _right below behaves the same way.
if (_ilen>=_sstring.length()) { 
return _sstring;
 }else {
return _sstring.substring((int) (0),(int) (_ilen));
 }
}
public static String  _len(anywheresoftware.b4a.BA _ba,String _sstring) throws Exception{
// The length is returned as text, not as a number.
return BA.NumberToString(_sstring.length());
}
// Turns "yyyyMMddHHmmss" into "MM-dd-yyyy HH:mm:ss".
public static String  _makedate(anywheresoftware.b4a.BA _ba,String _sstring) throws Exception{
// The input needs at least 14 characters, and anything after the fourteenth is ignored.
_sstring = _sstring.substring((int) (4),(int) (6))+"-"+_sstring.substring((int) (6),(int) (6+2))+"-"+_sstring.substring((int) (0),(int) (0+4))+" "+_sstring.substring((int) (8),(int) (8+2))+":"+_sstring.substring((int) (10),(int) (10+2))+":"+_sstring.substring((int) (12),(int) (12+2));
return _sstring;
}
public static String  _msg(anywheresoftware.b4a.BA _ba,String _d) throws Exception{
// This changes the shared time format as a side effect, and the method always returns an empty
// string.
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
anywheresoftware.b4a.keywords.Common.LogImpl("1851970",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" "+_d,0);
return "";
}
public static String  _numonly(anywheresoftware.b4a.BA _ba,String _word) throws Exception{
int _i = 0;
int _endpos = 0;
String _sword = "";
_i = 0;
_endpos = 0;
_sword = "";
_endpos = (int) (_word.length()-1);
{
final int step4 = 1;
final int limit4 = _endpos;
_i = (int) (0) ;
for (;(step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4) ;_i = ((int)(0 + _i + step4))  ) {
// Digits, '.' and '-' are kept in their original order, so "$1,250.50" becomes "1250.50".
if (("0123456789.-").indexOf(BA.ObjectToString(_word.charAt(_i)))>=0) { 
_sword = _sword+BA.ObjectToString(_word.charAt(_i));
 };
 }
};
return _sword;
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _right(anywheresoftware.b4a.BA _ba,String _sstring,int _ilen) throws Exception{
if (_ilen>=_sstring.length()) { 
return _sstring;
 }else {
return _sstring.substring((int) (_sstring.length()-_ilen));
 }
}
public static String  _righttrim(anywheresoftware.b4a.BA _ba,String _sstring) throws Exception{
while (_sstring.endsWith(" ")) {
// Only trailing spaces are removed; leading spaces and other whitespace stay.
_sstring = _sstring.substring((int) (0),(int) (_sstring.length()-1));
 }
;
return _sstring;
}
// Rounds the fractional part up to the next quarter.
public static double  _roundmeup(anywheresoftware.b4a.BA _ba,double _d) throws Exception{
int _x = 0;
_x = 0;
// _snumber pads to 10 characters with exactly two decimals, so from index 8 only the two cent
// digits remain while the formatted value fits in 10 characters. That holds for values below one
// million. Trace for 3.40: "      3.40" gives "40", so the result is 3.50.
_x = (int) (Double.parseDouble(_snumber(_ba,_d,(int) (10)).substring((int) (8))));
if (_x==0) { 
return _d;
 }else if(_x<=25) { 
return 0.25+(int) (_d);
 }else if(_x<=50) { 
return 0.50+(int) (_d);
 }else if(_x<=75) { 
return 0.75+(int) (_d);
 }else {
return (int) (_d)+1;
 }
}
public static String  _snumber(anywheresoftware.b4a.BA _ba,double _d,int _iminlen) throws Exception{
String _s = "";
_s = "";
// The number always gets exactly two decimals and thousands separators.
_s = anywheresoftware.b4a.keywords.Common.NumberFormat2(_d,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.True);
if (_s.length()>=_iminlen) { 
return _s;
 }else {
// Padding comes from a 20-space literal, so the pad can be at most 20 characters. For example, 5
// with width 6 gives "  5.00".
return "                    ".substring((int) (0),(int) (_iminlen-_s.length()))+_s;
 }
}
public static String  _sstring(anywheresoftware.b4a.BA _ba,String _sstring,int _isize) throws Exception{
// Spaces are added on the right up to _isize, and longer input is never cut.
while (_sstring.length()<_isize) {
_sstring = _sstring+" ";
 }
;
return _sstring;
}
public static String  _transtype(anywheresoftware.b4a.BA _ba,String _stype) throws Exception{
// Every label is 8 characters wide for column layout, and an unknown code gives "Error   ".
if ((_stype.equals("B"))) { 
return "Borlette";
 }else if((_stype.equals("3"))) { 
return "3 Ball  ";
 }else if((_stype.equals("M"))) { 
return "Mariaj  ";
 }else if((_stype.equals("2"))) { 
return "2 Ball  ";
 }else if((_stype.equals("4"))) { 
return "4 Ball  ";
 }else {
return "Error   ";
 }
}
public static String  _trim(anywheresoftware.b4a.BA _ba,String _sstring) throws Exception{
return _sstring.trim();
}
public static float  _val(anywheresoftware.b4a.BA _ba,String _sstring) throws Exception{
// A blank or whitespace-only string gives 0. Anything else has non-numeric characters stripped
// before parsing, so " $12.5" gives 12.5.
if (_sstring.trim().length()<1) { 
return (float) (0);
 }else {
return (float) (Double.parseDouble(_numonly(_ba,_sstring)));
 }
}
public static String  _znumber(anywheresoftware.b4a.BA _ba,double _d,int _iminlen) throws Exception{
String _s = "";
_s = "";
// This is the same right alignment as _snumber, but with no fraction digits.
_s = anywheresoftware.b4a.keywords.Common.NumberFormat2(_d,(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.True);
if (_s.length()>=_iminlen) { 
return _s;
 }else {
return "                    ".substring((int) (0),(int) (_iminlen-_s.length()))+_s;
 }
}
}
