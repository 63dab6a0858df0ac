import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordListener;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/*
   This List is the main screen: one entry for each item in the record store "selecteditems",
   in the order of the store. Its command adds an own food item, selecting an entry changes that
   item, both in GetCustomizedItemForm. This List extends CommandListener, RecordListener so we
   override commandAction and the recordAdded, recordChanged and recordDeleted methods.
*/

public class GetItemFromUser extends List
                             implements
                             CommandListener,
                             RecordListener {

    /**
    * define String constants displayed in the list.
    */
    static final String str_lijst = new String( "Lijst" );

    /**
    * define command, the form that adds and changes items and the record id of each entry
    */
    private Command EigenElement;

    GetCustomizedItemForm getcustomizeditemform;

    private int recids[];

    /**
    * GetItemFromUser() initialize the list, its command and the form, and fills the entries
    */
    public GetItemFromUser () {

        super( str_lijst, List.IMPLICIT );

        // initialized EigenElement command, which opens the form to add an own food item
        EigenElement = new Command( GetCustomizedItemForm.str_eigen_element, Command.SCREEN, 1 );
        addCommand( EigenElement );

        getcustomizeditemform = new GetCustomizedItemForm();

        fill();

        // set current class as commandlistener
        setCommandListener( this );
    }

    /**
    * commandAction() implement the CommandListener Interface
    * @param comm command instance.
    * @param disp Displayable instance.
    */
    public void commandAction( Command comm, Displayable disp ) {

        if( comm == EigenElement ) {
            getcustomizeditemform.addCustomItem( this );
        }
        else if( comm == List.SELECT_COMMAND ) {
            try {
                int recid = recids[ getSelectedIndex() ];
                String item[] = readItem( recid );
                getcustomizeditemform.ChangeItem( this, item[0], Integer.parseInt( item[1] ), Integer.parseInt( item[2] ), recid );
            }
            catch( Exception e ) {
                new ReportException().Report( "Exception in GetItemFromUser.commandAction", e, true );
            }
        }
    }

    /**
    * fill() makes one entry "<amount> gram <name>" for each record, as the confirmation reads
    */
    void fill() {

        deleteAll();
        try {
            RecordEnumeration re = HelpDiabetes.selitemsrs.enumerateRecords( null, null, false );
            recids = new int[ re.numRecords() ];
            for( int i = 0; i < recids.length; i++ ) {
                recids[i] = re.nextRecordId();
                String item[] = readItem( recids[i] );
                append( item[2] + " " + GetCustomizedItemForm.str_amount_off + " " + item[0], null );
            }
            re.destroy();
        }
        catch( Exception e ) {
            new ReportException().Report( "Exception in GetItemFromUser.fill", e, true );
        }
    }

    /**
    * readItem() splits the record text "name,percentage,amount" that addItemToList writes
    * @param recid the record id in record store set of selected items.
    * @return name, percentage and amount, with '|' in the name turned back into ','.
    */
    String[] readItem( int recid ) throws RecordStoreException {

        String temp = new String( HelpDiabetes.selitemsrs.getRecord( recid ) );
        int first = temp.indexOf( ',' );
        int second = temp.indexOf( ',', first + 1 );
        return new String[]{ temp.substring( 0, first ).replace( '|', ',' ),
                             temp.substring( first + 1, second ),
                             temp.substring( second + 1 ) };
    }

    /**
    * recordAdded(), recordChanged() and recordDeleted() implement the RecordListener Interface
    * @param rs the record store that changed.
    * @param recid the record id that changed.
    */
    public void recordAdded( RecordStore rs, int recid ) {
        fill();
    }

    public void recordChanged( RecordStore rs, int recid ) {
        fill();
    }

    public void recordDeleted( RecordStore rs, int recid ) {
        fill();
    }
}
