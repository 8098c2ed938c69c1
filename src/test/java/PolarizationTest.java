/*
 * Checks the app end to end: each helper sets a widget's state and then calls the app's listener
 * directly with the matching event, as AWT would, before the test reads the view's fields. A fresh
 * window opens before and is disposed after every test, so each test starts from the same values.
 * Expected amplitudes follow from those values through one |cos| factor per polarizer.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Checkbox;
import java.awt.EventQueue;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Opens the real window and drives it through its own handlers, as AWT calls them. Needs a display
 * (Xvfb). The start values are: linear at -60°, Amp 81, polarizers at 0°, 45° and 90°.
 */
public class PolarizationTest {
    Polarization_App app;

    @Before
    public void open(){
        app=new Polarization_App();
        }

    @After
    public void close(){
        app.dispose();
        }

    void slide(Scrollbar bar, int value){
        bar.setValue(value);
        app.adjustmentValueChanged(new AdjustmentEvent(bar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, value));
        }

    void check(Checkbox box, boolean state){
        box.setState(state);
        app.itemStateChanged(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box, state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
        }

    void assertAmplitudes(double a0, double a1, double a2, double a3){
        // The 0.05 tolerance absorbs rounded expectations such as 28.6 for 28.64.
        assertEquals(a0, app.view.amplitude[0], 0.05);
        assertEquals(a1, app.view.amplitude[1], 0.05);
        assertEquals(a2, app.view.amplitude[2], 0.05);
        assertEquals(a3, app.view.amplitude[3], 0.05);
        }

    @Test
    public void rotatingAPolarizerFollowsMalusLaw(){
        // 81*|cos 60°| = 40.5, then 40.5*cos 45° = 28.6 and 28.6*cos 45° = 20.25. At 0°, polarizer
        // 2 passes all 40.5, and polarizer 3, at 90° to it, passes nothing.
        assertAmplitudes(81, 40.5, 28.6, 20.25);
        slide(app.rotateP2Scrollbar, 0);
        assertEquals("0.0\u00B0", app.p2Angle.getText());
        assertAmplitudes(81, 40.5, 40.5, 0);
        }

    @Test
    public void aPolarizerOutOfTheBeamLeavesTheWave(){
        check(app.polarizer2, false);
        assertFalse(app.rotateP2Scrollbar.isEnabled());
        // With polarizer 2 out, polarizer 3 meets the 0° wave at 90°, and stretch 2 keeps angle 0.
        assertAmplitudes(81, 40.5, 40.5, 0);
        assertEquals(0, app.view.angle[2], 0);
        check(app.polarizer2, true);
        assertAmplitudes(81, 40.5, 28.6, 20.25);
        }

    @Test
    public void aCircularWaveKeepsItsAmplitudeAtTheFirstPolarizer(){
        app.incidentP.select("Circularly polarized");
        app.itemStateChanged(new ItemEvent(app.incidentP, ItemEvent.ITEM_STATE_CHANGED, "Circularly polarized", ItemEvent.SELECTED));
        assertFalse(app.incidentPAngleScrollbar.isEnabled());
        // Polarizer 1 keeps 81 and makes the wave linear at 0°; then 81*cos 45° = 57.3.
        assertAmplitudes(81, 81, 57.3, 40.5);
        check(app.polarizer1, false);
        check(app.polarizer2, false);
        check(app.polarizer3, false);
        assertAmplitudes(81, 81, 81, 81);
        assertTrue(app.view.circularPart[3]);
        }

    @Test
    public void theIncidentAngleAndAmplitudeSlidersChangeTheWave(){
        // At 120° the wave is 120° from polarizer 1: the amplitude passed is |cos 120°| = 0.5 of it.
        slide(app.incidentPAngleScrollbar, 1200);
        slide(app.AmplitudeScrollbar, 40);
        assertEquals("120.0\u00B0", app.incidentAngle.getText());
        // Amp 40 scales the whole chain: 20 after polarizer 1, then 14.14 and 10.
        assertAmplitudes(40, 20, 14.14, 10);
        }

    @Test
    public void draggingTurnsTheViewAndStopsTheTilt(){
        double psi=app.view.psi;
        app.mousePressed(new MouseEvent(app.view, MouseEvent.MOUSE_PRESSED, 0, 0, 400, 300, 1, false));
        app.mouseDragged(new MouseEvent(app.view, MouseEvent.MOUSE_DRAGGED, 0, 0, 500, 300, 1, false));
        // A 100-pixel drag to the right must lower psi by π/8, and an 800-pixel upward drag must
        // leave theta at exactly 1.6.
        assertEquals(psi-Math.PI/8, app.view.psi, 1e-9);
        app.mouseDragged(new MouseEvent(app.view, MouseEvent.MOUSE_DRAGGED, 0, 0, 500, -500, 1, false));
        assertEquals(1.6, app.view.theta, 0);
        }

    int redPixels() throws Exception {
        int[] count={0};
        // Paints on the event thread and waits; the count sits in an array because a lambda
        // captures only effectively final variables.
        EventQueue.invokeAndWait(() -> {
            app.view.paint(app.view.getGraphics());
            BufferedImage image=(BufferedImage)app.offimg;
            for(int x=0;x<image.getWidth();x++)
                for(int y=0;y<image.getHeight();y++)
                    if((image.getRGB(x,y)&0xFFFFFF)==0xFF0000) count[0]++;
            });
        return count[0];
        }

    @Test
    public void paintingDrawsOnlyThePolarizersInTheBeam() throws Exception {
        assertTrue(redPixels()>0);
        check(app.polarizer1, false);
        // Only polarizer 1 is pure red, so the count drops to zero once it leaves the beam.
        assertEquals(0, redPixels());
        }

    @Test
    public void theTimerMovesTheWave() throws Exception {
        double phase=app.view.phase;
        // 300 ms spans about seven ticks; the phase grows only if omega starts above zero.
        Thread.sleep(300);
        assertTrue(app.view.phase>phase);
        }
}
