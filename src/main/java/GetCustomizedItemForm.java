import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

/*
   This Form gets name, carbohydrate percentage and amount from user.
   It is use to add user defined food items to the Listing.
   This Form consists of three TextField and three commands this form extends 
   CommandListener, ItemStateListener so we override commandAction and itemStateChanged methods.
*/

public class GetCustomizedItemForm extends Form
                                   implements
                                   CommandListener,
                                   ItemStateListener {

    /**
    * define String constants displayed in the form and its messages.
    */
    static final String str_bevat = new String( "bevat" );
    static final String str_eigen_element = new String( "Eigen voedingsmiddel" );

    static final String str_terug = new String( "Terug" );
    static final String str_voegtoe = new String( "VoegToe" );
    static final String str_opslaan = new String( "Opslaan" );

    static final String str_name = new String( "Naam :" );
    static final String str_default_name = new String( "" );

    static final String str_percentage_of_carbs = new String( "Percentage koolhydraten :" );
    static final String str_amount = new String( "Hoeveelheid in gram :" );

    static final String str_invalid_percentage = new String( "Percentage moet tussen 0 en 100 !" );
    static final String str_invalid_fooditemname = new String( "Ongeldige Naam !" );

    static final String str_invalid_amount = new String( "Ongeldige hoeveelheid !" );
    static final String str_fooditemnameshouldbenonnnumeric = new String( "Ongeldige Naam ! Naam moet tekst bevatten !" );

    static final String str_amount_off = new String( "gram" );
    static final String str_carbs = new String( "koolhydraten" );

    static final String str_confirm_own_element = new String( "Bevestig !" );
    static final String str_question_add_to_list = new String( "Toevoegen aan de lijst ?" );

    static final String str_ja = "Ja";
    static final String str_nee = "Nee";

    /**
    * define Form variable and TextField to get value from client
    */
    private Displayable curdisp;
    private Command Terug;
    private Command VoegToe;
    private Command Opslaan;

    TextField foodItemName;
    TextField percentage;
    TextField amount;

    int shownrecid;
    Alert confirm;

    private Command ja;
    private Command nee;
    private CommandListener cmdlistner;

    /**
    * define variable
    */
    private String fditemname;
    private int perc;
    private int am;

    /**
    * GetCustomizedItemForm() initialize all component of the form
    */
    public GetCustomizedItemForm () {

        super( str_eigen_element );

        // initiliazed Terug command in form, which allow user to move previous screen form
        Terug = new Command( str_terug, str_terug, Command.BACK, 0 );
        // Terug stays on the form in both modes. VoegToe and Opslaan are swapped by addCustomItem
        // and ChangeItem.
        addCommand( Terug );

        // initiliazed VoegToe command in form, which add entered values to list
        VoegToe = new Command( str_voegtoe, Command.OK, 2 );

        // initiliazed Opslaan command in form, which save changed values to the list
        Opslaan = new Command( str_opslaan, Command.OK, 2 );

        // create TextField for writing name
        foodItemName = new TextField( str_name, str_default_name, 15, TextField.ANY );
        append( foodItemName );

        // create TextField for writing percentage
        percentage = new TextField( str_percentage_of_carbs, "", 3, TextField.NUMERIC );
        // Three characters are needed so that "100" fits.
        append( percentage );

        // create TextField for writing amount
        amount = new TextField( str_amount, "", 3, TextField.NUMERIC );
        // With three characters the amount is limited to 999 gram.
        append( amount );

        // set current class as commandlistener
        setCommandListener( this );
    }

    /**
    * commandAction() implement the CommandListener Interface
    * @param comm command instance.
    * @param disp Displayable instance.
    */
    public void commandAction( Command comm, Displayable disp ) {

        if( comm == Terug ) {
            // This goes back to the screen passed to addCustomItem or ChangeItem.
            HelpDiabetes.midlet.getDisplay().setCurrent( curdisp );
        }
        else if( comm == VoegToe || comm == Opslaan ) {
            // parse percentage to integer
            try{
                // An empty or non-numeric field becomes -1, which the range check below rejects.
                perc = Integer.parseInt( percentage.getString() );
            }
            catch( NumberFormatException nfe ) {
                perc = -1;
            }
            // parse amount to integer
            try{
                // As with the percentage, a parse failure becomes -1 and is reported as an invalid
                // amount.
                am = Integer.parseInt( amount.getString() );
            }
            catch( NumberFormatException nfe ) {
                am = -1;
            }
            // get food item name
            fditemname = foodItemName.getString();
            // validate name, percentage and its amount
            if( perc > -1 && perc < 101 ) {
                 // The percentage must be between 0 and 100 inclusive.
                 if( fditemname.length() > 0 ) {
                    // An amount of 0 is accepted. Only negative or unparsable amounts are refused.
                    if( am < 0 ) {
                           new UserInfo().Report( str_invalid_amount );
                    }
                    else{
                        try{
                            // A name that parses as a whole number is rejected. The catch branch
                            // below is the normal path for a textual name.
                            Integer.parseInt( fditemname );
                            new UserInfo().Report( str_fooditemnameshouldbenonnnumeric );
                        }
                        catch( Exception ex ) {
                            // Carbohydrate grams are amount times percentage divided by 100, so
                            // 200 gram at 15 percent shows 30.
                            confirm = new Alert(  str_confirm_own_element,
                                                  amount.getString() + " " +
                                                  str_amount_off + " " +
                                                  fditemname + " " +
                                                  str_bevat + " " +
                                                  ( new Float( am ) ).Mul( perc ).Div( 100L ).toString() + " " +
                                                  str_amount_off + " " +
                                                  str_carbs + ".\n\n" +
                                                  str_question_add_to_list,
                                                  null,
                                                  AlertType.CONFIRMATION );

                            // The alert stays until the user picks a command, so the save only
                            // happens on an explicit answer.
                            confirm.setTimeout( Alert.FOREVER );

                            ja = new Command( str_ja, Command.OK, 0 );
                            nee = new Command( str_nee, Command.BACK, 0 );

                            confirm.addCommand( ja );
                            confirm.addCommand( nee );

                            cmdlistner = new CommandListener(){

                                             public void commandAction( Command cmd, Displayable disp ) {

                                                // Dismissing the alert counts as a yes and saves the
                                                // item.
                                                if( cmd == ja || cmd == Alert.DISMISS_COMMAND ) {
                                                    // The values are read from the form's fields when
                                                    // the user answers, not when the alert was built.
                                                    // They hold what was validated for this alert.
                                                    addItemToList( fditemname, perc, am, shownrecid );
                                                    // This screen is shown even when addItemToList
                                                    // reported an exception, because that method does
                                                    // not rethrow.
                                                    HelpDiabetes.midlet.getDisplay().setCurrent( HelpDiabetes.getitemfromuser );
                                                }
                                                else {
                                                    // With "Nee" the user returns to the form, and the
                                                    // entered values are kept for editing.
                                                    HelpDiabetes.midlet.getDisplay().setCurrent( GetCustomizedItemForm.this );
                                                }
                                             }
                                         };

                            confirm.setCommandListener( cmdlistner );

                            HelpDiabetes.midlet.getDisplay().setCurrent( confirm );

                        }
                    }
                 }
                 else{
                     new UserInfo().Report( str_invalid_fooditemname );
                 }
            }
            else{
                 new UserInfo().Report( str_invalid_percentage );
            }
        }
    }

    /**
    * itemStateChanged() implement the ItemStateListener Interface
    * @param itm Item instance, whose content has been changed.
    */
    public void itemStateChanged( Item itm ) {
        // not used
    }

    /**
    * addCustomItem set current item as none we add a foodItemsName to a list
    * @param curdisp Current displayable screen.
    */
    void addCustomItem( Displayable curdisp ) {

        // set current displayable screen is curdisp
        this.curdisp = curdisp;

        // add VoegToe command to this screen
        addCommand( VoegToe );
        // remove Opslaan command to this screen
        removeCommand( Opslaan );

        // flush all previous data in form
        foodItemName.setString( str_default_name );
        percentage.setString( "" );
        amount.setString( "" );

        HelpDiabetes.midlet.getDisplay().setCurrent( this );

        // A record ID of 0 makes the next confirmation add a new record instead of replacing one.
        shownrecid = 0;
    }

    /**
    * ChangeItem set current listItem as none we update a listItem to the list
    * @param curdisp previous Displayble screen.
    * @param fditemnm name of the item which display in the listItem.
    * @param perc reresent the percentage of carbohydrates.
    * @param amnt represent amount of the item.
    * @param recid already seted in record store set of selected items.
    */
    void ChangeItem( Displayable curdisp, String fditemnm, int perc, int amnt, int recid ) {

        // set given content to fditemname, percentage and amount
        foodItemName.setString( fditemnm );
        // The percentage and amount fields hold at most 3 characters. setString throws
        // IllegalArgumentException for values longer than that, such as an amount of 1000.
        percentage.setString( Integer.toString( perc ) );
        amount.setString( Integer.toString( amnt ) );

        // set recid to shownrecid
        shownrecid = recid;
        // set curdisp to previous Displayable screen
        this.curdisp = curdisp;

        // add Opslaan command
        addCommand( Opslaan );

        // remove VoegToe command
        removeCommand( VoegToe );

        HelpDiabetes.midlet.getDisplay().setCurrent( this );
    }

    /**
    * addItemToList() stores a record whose text is "name,percentage,amount"
    * @param name name of the item which display in the listItem.
    * @param percentage represent the percentage of carbohydrates.
    * @param amount represent amount of the item.
    * @param recid already seted in record store set of selected items, 0 adds a new record.
    */
    void addItemToList( String name, int percentage, int amount, int recid ) {

        byte btemp[];

        try {
            // if selitemsrs is null then we open the selecteditems record store
            if( HelpDiabetes.selitemsrs == null ) {
               // The store is created if it does not exist and is kept in the shared static field
               // for later calls.
               HelpDiabetes.selitemsrs = RecordStore.openRecordStore( "selecteditems", true );
            }
            // commas in the name are replaced since they separate the fields
            String temp = name.replace( ',', '|' );
            // The record text is "name,percentage,amount", for example "Appel,12,150". A name
            // "a,b" is stored as "a|b" so that the fields still split on commas.
            temp = temp + "," + Integer.toString( percentage ) + "," + Integer.toString( amount );
            // The bytes use the platform's default character encoding.
            btemp = temp.getBytes();
            // RMS record IDs start at 1, so 0 means the item is new. Any other value overwrites
            // that existing record.
            if( recid == 0 )
                 HelpDiabetes.selitemsrs.addRecord( btemp, 0, btemp.length );
            else
                 HelpDiabetes.selitemsrs.setRecord( recid, btemp, 0, btemp.length );
        }
        catch(Exception e ){
             // Errors are reported here and not passed on to the caller.
             new ReportException().Report( "Exception in GetCustomizedItemForm.addItemToList", e, true );
        }
    }
}
