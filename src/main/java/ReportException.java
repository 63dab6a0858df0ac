import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

/*
   ReportException prints where an exception happened and the exception on the console, and
   shows them to the user when asked. It passes nothing on.
*/

public class ReportException {

    /**
    * Report() prints where and the exception, and shows them in an Alert when show is true
    * @param where the place where the exception happened.
    * @param e the exception.
    * @param show also show the exception to the user.
    */
    void Report( String where, Exception e, boolean show ) {

        System.out.println( where + " : " + e );
        if( show ) {
            // The current screen may be an alert itself, so the display returns to it on its own
            // when this alert is dismissed.
            HelpDiabetes.midlet.getDisplay().setCurrent( new Alert( UserInfo.str_fout, where + "\n" + e, null, AlertType.ERROR ) );
        }
    }
}
