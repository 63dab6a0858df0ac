import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/*
   HelpDiabetes is the MIDlet, the class that the phone starts.
   It opens the record store "selecteditems" and shows the main screen GetItemFromUser, which
   lists the items of that store.
*/

public class HelpDiabetes extends MIDlet {

    /**
    * define the running MIDlet, the record store of selected items and the main screen
    */
    static HelpDiabetes midlet;
    static RecordStore selitemsrs;
    static GetItemFromUser getitemfromuser;

    /**
    * startApp() opens the record store and creates the main screen, then shows it
    */
    public void startApp() {

        // After pauseApp this MIDlet starts again: the same screen is shown and nothing is created.
        if( midlet != this ) {
            midlet = this;
            try {
                selitemsrs = RecordStore.openRecordStore( "selecteditems", true );
                getitemfromuser = new GetItemFromUser();
                // the main screen fills its entries again when a record is added, changed or deleted
                selitemsrs.addRecordListener( getitemfromuser );
            }
            catch( Exception e ) {
                new ReportException().Report( "Exception in HelpDiabetes.startApp", e, true );
            }
        }
        getDisplay().setCurrent( getitemfromuser );
    }

    /**
    * pauseApp() keeps everything as it is
    */
    public void pauseApp() {
    }

    /**
    * destroyApp() closes the record store
    * @param unconditional the MIDlet must end.
    */
    public void destroyApp( boolean unconditional ) {

        try {
            selitemsrs.closeRecordStore();
        }
        catch( Exception e ) {
            new ReportException().Report( "Exception in HelpDiabetes.destroyApp", e, false );
        }
    }

    /**
    * getDisplay() returns the Display of this MIDlet
    */
    Display getDisplay() {
        return Display.getDisplay( this );
    }
}
