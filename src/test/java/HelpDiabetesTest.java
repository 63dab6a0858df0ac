/*
 * Starts the MIDlet once in MicroEmulator for the whole class and reuses its one main screen and
 * one form in every test, putting the main screen back before each test. Helpers press private
 * Command fields through the emulator, as a user would, and poll until the expected screen is
 * shown. Tests go through the confirmation alert and its "ja" or "nee" answer, then check the
 * record text and the list entries. All tests share one record store, so record counts are
 * compared with a count taken earlier in the same test, never with a fixed number.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

/*
   Tests of the MIDlet started headless in MicroEmulator, through its real screens and record store.
*/

public class HelpDiabetesTest {

    static GetItemFromUser main;
    static GetCustomizedItemForm form;

    @BeforeClass
    public static void start() throws Exception {
        // "--rms memory" keeps the record store in memory. With the system class loader the
        // MIDlet's classes are the same classes this test reads static fields from.
        org.microemu.app.Headless.main( new String[]{ "--rms", "memory", "--appclassloader", "system", "HelpDiabetes" } );
        // Waits at most 100 × 50 ms = 5 s for startApp to create the main screen; if that never
        // happens, main stays null and the tests fail later.
        for( int i = 0; i < 100 && HelpDiabetes.getitemfromuser == null; i++ ) {
            Thread.sleep( 50 );
        }
        main = HelpDiabetes.getitemfromuser;
        // There is only this one form, so a test's typed values stay in it until another test
        // overwrites them.
        form = main.getcustomizeditemform;
    }

    @Before
    public void showMain() throws Exception {
        // A test can end on the form or an alert, so each test starts from the list again.
        HelpDiabetes.midlet.getDisplay().setCurrent( main );
        current( main );
    }

    // Display.setCurrent is asynchronous: wait, with a bound, for the expected screen
    static Displayable current( Object expected ) throws Exception {
        Displayable disp = null;
        for( int i = 0; i < 100; i++ ) {
            disp = HelpDiabetes.midlet.getDisplay().getCurrent();
            // && binds before ||, so expected is either one screen instance or Alert.class, which
            // matches any alert.
            if( disp == expected || expected == Alert.class && disp instanceof Alert ) {
                return disp;
            }
            Thread.sleep( 50 );
        }
        fail( "current screen is " + disp + ", not " + expected );
        // Never reached, because fail throws; the return is only there so the method compiles.
        return null;
    }

    // the command as the emulator hands it to the current screen
    static Command command( Object owner, String command ) throws Exception {
        // getDeclaredField looks only in the owner's own class, so the name must be the field's
        // name there, such as "EigenElement".
        Field field = owner.getClass().getDeclaredField( command );
        field.setAccessible( true );
        return (Command) field.get( owner );
    }

    static void press( Object owner, String command ) throws Exception {
        press( command( owner, command ) );
    }

    static void press( Command command ) throws Exception {
        // The command goes with whichever screen is current, so call this only after current() has
        // shown the intended screen.
        MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction( command, HelpDiabetes.midlet.getDisplay().getCurrent() );
    }

    static String confirmation( String name, String perc, String amount ) throws Exception {
        press( main, "EigenElement" );
        current( form );
        form.foodItemName.setString( name );
        form.percentage.setString( perc );
        form.amount.setString( amount );
        press( form, "VoegToe" );
        // The alert holds either the confirmation question or the message of the first invalid
        // field.
        return ( (Alert) current( Alert.class ) ).getString();
    }

    static int indexOf( String entry ) {
        for( int i = 0; i < main.size(); i++ ) {
            if( main.getString( i ).equals( entry ) ) {
                return i;
            }
        }
        return -1;
    }

    static int select( String entry ) throws Exception {
        main.setSelectedIndex( indexOf( entry ), true );
        press( List.SELECT_COMMAND );
        current( form );
        // The form keeps the record id of the item it shows, and the test uses it to read that
        // record later.
        return form.shownrecid;
    }

    static String record( int recid ) throws Exception {
        return new String( HelpDiabetes.selitemsrs.getRecord( recid ) );
    }

    static void add( String name, String perc, String amount ) throws Exception {
        confirmation( name, perc, amount );
        press( form, "ja" );
        current( main );
    }

    @Test
    public void addsItem() throws Exception {
        int records = HelpDiabetes.selitemsrs.getNumRecords();
        // 200 gram at 15 percent gives 200 × 15 / 100 = 30 gram.
        assertEquals( "200 gram Appel bevat 30 gram koolhydraten.\n\nToevoegen aan de lijst ?", confirmation( "Appel", "15", "200" ) );
        press( form, "ja" );
        current( main );
        assertEquals( records + 1, HelpDiabetes.selitemsrs.getNumRecords() );
        // Takes the newest record id to be one below the next id, so the record just added is read
        // as "name,percentage,amount".
        assertEquals( "Appel,15,200", record( HelpDiabetes.selitemsrs.getNextRecordID() - 1 ) );
        assertTrue( indexOf( "200 gram Appel" ) >= 0 );
    }

    @Test
    public void changesItem() throws Exception {
        // The comma in the name checks the '|' encoding: the record holds "Peer| rood", and the
        // list shows the comma again.
        add( "Peer, rood", "10", "100" );
        int records = HelpDiabetes.selitemsrs.getNumRecords();
        int recid = select( "100 gram Peer, rood" );
        assertEquals( "Peer, rood", form.foodItemName.getString() );
        assertEquals( "10", form.percentage.getString() );
        assertEquals( "100", form.amount.getString() );
        java.lang.reflect.Method commands = Displayable.class.getDeclaredMethod( "getCommands" );
        commands.setAccessible( true );
        java.util.Vector offered = (java.util.Vector) commands.invoke( form );
        // A changed item offers Opslaan and not VoegToe.
        assertTrue( offered.contains( command( form, "Opslaan" ) ) && !offered.contains( command( form, "VoegToe" ) ) );
        form.amount.setString( "250" );
        press( form, "Opslaan" );
        current( Alert.class );
        press( form, "ja" );
        current( main );
        assertEquals( "Peer| rood,10,250", record( recid ) );
        // Saving a changed item rewrites its record and adds none.
        assertEquals( records, HelpDiabetes.selitemsrs.getNumRecords() );
        assertTrue( indexOf( "250 gram Peer, rood" ) >= 0 );
    }

    @Test
    public void terugAndNeeStoreNothing() throws Exception {
        int records = HelpDiabetes.selitemsrs.getNumRecords();
        confirmation( "Brood", "45", "35" );
        press( form, "nee" );
        // "nee" goes back to the form and keeps what was typed, and Terug then stores nothing.
        current( form );
        assertEquals( "Brood", form.foodItemName.getString() );
        assertEquals( "45", form.percentage.getString() );
        assertEquals( "35", form.amount.getString() );
        press( form, "Terug" );
        current( main );
        assertEquals( records, HelpDiabetes.selitemsrs.getNumRecords() );
    }

    @Test
    public void refusesInvalidInput() throws Exception {
        int records = HelpDiabetes.selitemsrs.getNumRecords();
        // Each row holds the name, the percentage and the amount, then the alert text expected for
        // them.
        String cases[][] = { { "Melk", "101", "250", GetCustomizedItemForm.str_invalid_percentage },
                             { "Melk", "", "250", GetCustomizedItemForm.str_invalid_percentage },
                             { "", "5", "250", GetCustomizedItemForm.str_invalid_fooditemname },
                             { "123", "5", "250", GetCustomizedItemForm.str_fooditemnameshouldbenonnnumeric },
                             { "Melk", "5", "", GetCustomizedItemForm.str_invalid_amount } };
        for( int i = 0; i < cases.length; i++ ) {
            assertEquals( cases[i][3], confirmation( cases[i][0], cases[i][1], cases[i][2] ) );
            // dismissing the alert shows the form again with what was typed
            press( Alert.DISMISS_COMMAND );
            current( form );
            assertEquals( cases[i][0], form.foodItemName.getString() );
            press( form, "Terug" );
            current( main );
        }
        assertEquals( records, HelpDiabetes.selitemsrs.getNumRecords() );
        // Zero for both percentage and amount is accepted.
        assertTrue( confirmation( "Water", "0", "0" ).startsWith( "0 gram Water bevat 0 gram" ) );
    }

    @Test
    public void storageErrorIsReported() throws Exception {
        add( "Kaas", "1", "30" );
        int recid = select( "30 gram Kaas" );
        press( form, "Opslaan" );
        current( Alert.class );
        // Removes the record while its confirmation is shown, so the write after "ja" fails and is
        // reported on the console.
        HelpDiabetes.selitemsrs.deleteRecord( recid );
        int records = HelpDiabetes.selitemsrs.getNumRecords();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        java.io.PrintStream console = System.out;
        System.setOut( new java.io.PrintStream( out, true ) );
        try {
            press( form, "ja" );
        }
        finally {
            // Puts the console back even when press throws, so later output is not captured.
            System.setOut( console );
        }
        assertTrue( out.toString().contains( "Exception in GetCustomizedItemForm.addItemToList" ) );
        current( main );
        assertEquals( records, HelpDiabetes.selitemsrs.getNumRecords() );
    }

    @Test
    public void confirmationShowsBrokenGrams() throws Exception {
        // 155 × 13 / 100 = 20.15, which checks that grams with decimals are shown.
        assertTrue( confirmation( "Rijst", "13", "155" ).startsWith( "155 gram Rijst bevat 20.15 gram koolhydraten." ) );
        press( form, "nee" );
        current( form );
        form.percentage.setString( "10" );
        form.amount.setString( "5" );
        press( form, "VoegToe" );
        // 5 × 10 / 100 = 0.5, which checks that a digit stands before the point.
        assertTrue( ( (Alert) current( Alert.class ) ).getString().startsWith( "5 gram Rijst bevat 0.5 gram koolhydraten." ) );
    }
}
