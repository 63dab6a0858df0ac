import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;

/*
   UserInfo shows a message to the user in an Alert over the current screen.
   That screen comes back when the alert is dismissed.
*/

public class UserInfo {

    /**
    * define String constants displayed in the alert.
    */
    static final String str_fout = new String( "Fout" );

    /**
    * Report() shows the message over the current screen
    * @param message the text shown to the user.
    */
    void Report( String message ) {

        Display display = HelpDiabetes.midlet.getDisplay();
        display.setCurrent( new Alert( str_fout, message, null, AlertType.ERROR ), display.getCurrent() );
    }
}
