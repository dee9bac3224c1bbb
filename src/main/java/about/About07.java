/*
 * Shows a dialog with the bundled page holy07.html in a read-only editor pane while looping the
 * bundled angels.midi through the default MIDI sequencer. The constructor does everything in
 * order: it gets the sequencer, builds and shows the page, then opens the sequencer and starts
 * playback. Each step has its own catch, so a failure is printed and the later steps still run.
 * Closing the window stops and closes any live sequencer before disposing the dialog.
 */
package about;

import java.awt.Font;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class About07 extends JDialog {
	JEditorPane aa;
	TextArea query;

	JButton ButPubno;
	JScrollPane scroll2;
	JLabel fmsg;
	JTextField jaa;
	Font fn;
	public final String mtit = "關於" + this.getClass().getName();
	Sequencer sequencer; // MIDI sequencer
	Sequence sequence; // MIDI sequence

	public About07() {

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// the sequencer is null when MIDI setup failed
				if (sequencer != null) {
					sequencer.stop();
					sequencer.close();
				}
				dispose();
				System.gc();
			};
		});

		try {
			// must get Sequencer instance before you can load sequences into it
			sequencer = MidiSystem.getSequencer();
		} catch (Exception ex) {
			ex.printStackTrace();
			sequencer = null;
		}

		try {
			// Resolved relative to the about package; a missing file gives null, so toString
			// throws and the catch skips building the pane.
			URL u1 = About07.class.getResource("holy07.html");
			System.out.println("u1=" + u1.toString());
			JEditorPane aa = new JEditorPane(u1);
			aa.setEditable(false);
			this.getContentPane().add(aa);
			this.setSize(400, 460);
			this.setVisible(true);
		} catch (Exception ex) {
			ex.printStackTrace();

		}

		try {
			// open the sequencer and start playing
			sequencer.open();
			URL u2 = About07.class.getResource("angels.midi");
			System.out.println("u2=" + u2.toString());
			Sequence sequence = MidiSystem.getSequence(u2);
			sequencer.setSequence(sequence);
			// Playback repeats until windowClosing stops it.
			sequencer.setLoopCount(Sequencer.LOOP_CONTINUOUSLY);
			sequencer.start();
		} catch (Exception ex) {
			ex.printStackTrace();
			if (sequencer != null)
				sequencer.close();
			// Leaving the field null after a failed start makes windowClosing skip the stop and
			// close calls.
			sequencer = null;
		}

	}

	public void exec(){


	}

}
