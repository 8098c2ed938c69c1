/*
 * Builds a fixed-size window with a View drawing area in the centre and, below it, a control panel
 * of scrollbars, checkboxes and a choice that set the incident wave and three polarizers. Each
 * control listener copies its new value into View fields, then calls view.transform1() and
 * view.calculateAmplitudes() so the View's derived state follows the setting. Mouse drags over the
 * View change its theta and psi angles and call only transform1. Angle scrollbars hold tenths of a
 * degree and are divided by 10 both for the View and for their readout labels. A timeBase built
 * around the View is started last in the constructor, after initialValues and both recalculations
 * have filled in the View.
 */
import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

class Polarization_App extends JFrame implements AdjustmentListener, MouseListener, MouseMotionListener, ItemListener {
    Label rotateP1Label, rotateP2Label, rotateP3Label, incidentPAngleLabel, AmplitudeLabel, p1Angle, p2Angle, p3Angle, incidentAngle;
    /**
     * True only between a press and a release on the View, so drags that start elsewhere do
     * nothing.
     */
    boolean changePosition;
    /**
     * Last mouse position seen; each drag event applies only the movement since the previous
     * event.
     */
    int oldMouseX, oldMouseY;
    Scrollbar  rotateP1Scrollbar, rotateP2Scrollbar, rotateP3Scrollbar, incidentPAngleScrollbar, AmplitudeScrollbar;
    Checkbox polarizer1, polarizer2, polarizer3;
    Choice incidentP;
    View view;
    timeBase tb;//thread
    Graphics offg;//Off-screen image and its graphics context for double buffering
    Image offimg;
    GridBagLayout GB;
    GridBagConstraints GBC;

	double pi=Math.PI;

	public static void main(String args[]){ //main method

	    String title = "https://physics-sims.example          Polarization and Polarizers(2017.1)";
		Polarization_App app = new Polarization_App();
		app.getContentPane().setSize(860,605);
		app.setLocationRelativeTo(null);
		app.setTitle(title);
		app.setVisible(true);
		app.setResizable(false);
		app.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		}   //end main method

	/**
	 * The frame is made visible before createImage because AWT returns no image for a component
	 * that is not yet displayable, and offg depends on that image.
	 */
	public Polarization_App(){
		addWindowListener( new WindowAdapter(){
			public void windowClosing(WindowEvent we){
				setVisible(false);
	            dispose();
	            System.exit(0);
				}
			});

		setBounds(0,0,860,605);
		setVisible(true);
		// The off-screen buffer is sized to the whole frame, 860 by 605, and is handed to the View
		// below.
		offimg = createImage(getSize().width, getSize().height);
		offg=offimg.getGraphics();

		Font panelFont=new Font("Arial", Font.PLAIN, 18);

        incidentPAngleLabel=new Label("Angle of incident wave", Label.RIGHT);
        AmplitudeLabel=new Label("Amplitude", Label.RIGHT);
        AmplitudeLabel.setForeground(Color.white);
        incidentPAngleLabel.setForeground(Color.white);
        // Values are tenths of a degree: the initial -600 is shown and used as -60.0°.
        incidentPAngleScrollbar=new Scrollbar(Scrollbar.HORIZONTAL, -600, 0, -1800, 1801);
        // The amplitude value goes to the View unscaled and has no readout label.
        AmplitudeScrollbar=new Scrollbar(Scrollbar.HORIZONTAL, 81, 0, 0, 100);
        incidentPAngleScrollbar.setForeground(Color.white);
        AmplitudeScrollbar.setForeground(Color.white);
        polarizer1=new Checkbox("Polarizer 1",true);
        polarizer2=new Checkbox("Polarizer 2",true);
        polarizer3=new Checkbox("Polarizer 3",true);
        polarizer1.setForeground(Color.red);
        polarizer2.setForeground(Color.yellow);
        polarizer3.setForeground(Color.green);
        rotateP1Label=new Label("Rotate ", Label.RIGHT);
        rotateP2Label=new Label("Rotate ", Label.RIGHT);
        rotateP3Label=new Label("Rotate ", Label.RIGHT);
        rotateP1Label.setForeground(Color.red);
        rotateP2Label.setForeground(Color.yellow);
        rotateP3Label.setForeground(Color.green);
        // The polarizers start at 0°, 45° and 90° (values 0, 450 and 900).
        rotateP1Scrollbar=new Scrollbar(Scrollbar.HORIZONTAL, 0, 0, -900, 901);
        rotateP2Scrollbar=new Scrollbar(Scrollbar.HORIZONTAL, 450, 0, -900, 901);
        rotateP3Scrollbar=new Scrollbar(Scrollbar.HORIZONTAL, 900, 0, -900, 901);
        incidentP=new Choice();
        incidentP.setForeground(Color.white);
        incidentP.setBackground(new Color(50,50,50));
        // Readouts use the same division by 10.0 as the View, so the text matches the value in
        // use.
        incidentAngle=new Label(String.valueOf(incidentPAngleScrollbar.getValue()/10.0)+"\u00B0", Label.LEFT);
        p1Angle=new Label(String.valueOf(rotateP1Scrollbar.getValue()/10.0)+"\u00B0", Label.LEFT);
        p2Angle=new Label(String.valueOf(rotateP2Scrollbar.getValue()/10.0)+"\u00B0", Label.LEFT);
        p3Angle=new Label(String.valueOf(rotateP3Scrollbar.getValue()/10.0)+"\u00B0", Label.LEFT);
        incidentAngle.setForeground(Color.white);
        p1Angle.setForeground(Color.red);
        p2Angle.setForeground(Color.yellow);
        p3Angle.setForeground(Color.green);
        incidentP.addItem("Linearly polarized");
        incidentP.addItem("Circularly polarized");
        // The View draws into the same buffer and graphics context created above.
        view=new View(offg,offimg);
		tb=new timeBase(view);

		rotateP1Scrollbar.addAdjustmentListener(this);
        rotateP2Scrollbar.addAdjustmentListener(this);
        rotateP3Scrollbar.addAdjustmentListener(this);
        incidentPAngleScrollbar.addAdjustmentListener(this);
        AmplitudeScrollbar.addAdjustmentListener(this);
        polarizer1.addItemListener(this);
        polarizer2.addItemListener(this);
        polarizer3.addItemListener(this);
        incidentP.addItemListener(this);
        Panel panel=new Panel();
        panel.setBackground(new Color(60, 70, 90));
        panel.setFont(panelFont);
        GBC=new GridBagConstraints();
        GB=new GridBagLayout();
        panel.setLayout(GB);
        // One GridBagConstraints object is reused; each setConstraints call takes the fields as
        // they are at that moment, so ipadx, gridx, gridy and gridwidth must be set before each
        // component. Scrollbars get ipadx 80 to widen them, and every other component gets 10.
        GBC.fill=GridBagConstraints.HORIZONTAL;
        GBC.insets=new Insets(2,2,2,2);
        // Row 0 holds the incident angle and the amplitude controls; rows 1 to 3 hold one
        // polarizer each.
        GBC.gridy=0;
        GBC.ipadx=10;
        GBC.gridx=1;
        GBC.gridwidth=2;
        GB.setConstraints(incidentPAngleLabel,GBC);
        panel.add(incidentPAngleLabel);
        GBC.ipadx=80;
        GBC.gridx=3;
        GBC.gridwidth=1;
        GB.setConstraints(incidentPAngleScrollbar,GBC);
        panel.add(incidentPAngleScrollbar);
        GBC.ipadx=10;
        GBC.gridx=4;
        GB.setConstraints(incidentAngle,GBC);
        panel.add(incidentAngle);
        GBC.gridx=5;
        GB.setConstraints(AmplitudeLabel,GBC);
        panel.add(AmplitudeLabel);
        GBC.ipadx=80;
        GBC.gridx=6;
        GB.setConstraints(AmplitudeScrollbar,GBC);
        panel.add(AmplitudeScrollbar);
        GBC.ipadx=10;
        GBC.gridy=1;
        GBC.gridx=1;
        GB.setConstraints(polarizer1,GBC);
        panel.add(polarizer1);
        GBC.gridx=2;
        GB.setConstraints(rotateP1Label,GBC);
        panel.add(rotateP1Label);
        GBC.ipadx=80;
        GBC.gridx=3;
        GB.setConstraints(rotateP1Scrollbar,GBC);
        panel.add(rotateP1Scrollbar);
        GBC.ipadx=10;
        GBC.gridx=4;
        GB.setConstraints(p1Angle,GBC);
        panel.add(p1Angle);
        GBC.gridy=2;
        GBC.gridx=1;
        GB.setConstraints(polarizer2,GBC);
        panel.add(polarizer2);
        GBC.gridx=2;
        GB.setConstraints(rotateP2Label,GBC);
        panel.add(rotateP2Label);
        GBC.ipadx=80;
        GBC.gridx=3;
        GB.setConstraints(rotateP2Scrollbar,GBC);
        panel.add(rotateP2Scrollbar);
        GBC.ipadx=10;
        GBC.gridx=4;
        GB.setConstraints(p2Angle,GBC);
        panel.add(p2Angle);
        GBC.gridy=3;
        GBC.gridx=1;
        GB.setConstraints(polarizer3,GBC);
        panel.add(polarizer3);
        GBC.gridx=2;
        GB.setConstraints(rotateP3Label,GBC);
        panel.add(rotateP3Label);
        GBC.ipadx=80;
        GBC.gridx=3;
        GB.setConstraints(rotateP3Scrollbar,GBC);
        panel.add(rotateP3Scrollbar);
        GBC.ipadx=10;
        GBC.gridx=4;
        GB.setConstraints(p3Angle,GBC);
        panel.add(p3Angle);
        // The polarization choice sits in row 1, spanning columns 5 and 6 to the right of
        // polarizer 1.
        GBC.gridy=1;
        GBC.gridx=5;
        GBC.gridwidth=2;
        GB.setConstraints(incidentP,GBC);
        panel.add(incidentP);
        setLayout(new BorderLayout());
        add(view, "Center");
        add(panel, "South");
        view.addMouseListener(this);
        view.addMouseMotionListener(this);
        // The View is filled and its derived values computed before the timeBase starts.
        initialValues();
        view.transform1();
        view.calculateAmplitudes();
		tb.start();
	} 

	/**
	 * Copies every control's starting value into the View and sets the starting viewing angles;
	 * theta 1.2585 lies inside the 0.8 to 1.6 range that dragging enforces. The choice is not read
	 * here, so view.circular stays at whatever View starts with until an item event arrives.
	 */
	public void initialValues(){
                view.omega=1;
                view.theta=1.2585;
                view.psi=0.9096;
                view.phase=0;
                view.Amp=AmplitudeScrollbar.getValue();
                view.angle1=rotateP1Scrollbar.getValue()/10.0f;
                view.angle2=rotateP2Scrollbar.getValue()/10.0f;
                view.angle3=rotateP3Scrollbar.getValue()/10.0f;
                view.angle[0]=incidentPAngleScrollbar.getValue()/10.0;
                view.polarizer1=polarizer1.getState();
                view.polarizer2=polarizer2.getState();
                view.polarizer3=polarizer3.getState();
			}


	/**
	 * Only the scrollbar that fired is read and relabeled, but both recalculations run for every
	 * source, including the amplitude scrollbar.
	 */
	public void adjustmentValueChanged(AdjustmentEvent e) { 
	    if(e.getSource()==rotateP1Scrollbar){
		    view.angle1=rotateP1Scrollbar.getValue()/10.0f;
            p1Angle.setText(String.valueOf(rotateP1Scrollbar.getValue()/10.0)+"\u00B0");
		}  
	    else if(e.getSource()==rotateP2Scrollbar){
		    view.angle2=rotateP2Scrollbar.getValue()/10.0f;
            p2Angle.setText(String.valueOf(rotateP2Scrollbar.getValue()/10.0)+"\u00B0");}
	    else if(e.getSource()==rotateP3Scrollbar){
		    view.angle3=rotateP3Scrollbar.getValue()/10.0f;
            p3Angle.setText(String.valueOf(rotateP3Scrollbar.getValue()/10.0)+"\u00B0");}
	    else if(e.getSource()==incidentPAngleScrollbar){
		    view.angle[0]=incidentPAngleScrollbar.getValue()/10.0;
            incidentAngle.setText(String.valueOf(incidentPAngleScrollbar.getValue()/10.0)+"\u00B0");}
	    else if(e.getSource()==AmplitudeScrollbar)
		    view.Amp=AmplitudeScrollbar.getValue();
	    view.transform1();
	    view.calculateAmplitudes();
	}



	public void mousePressed(MouseEvent evt) {
        changePosition=true;
        oldMouseX=evt.getX();
        oldMouseY=evt.getY();
    }

	public void mouseReleased(MouseEvent evt) {
        changePosition=false;
    }
	public void mouseEntered(MouseEvent evt) {}
	public void mouseExited(MouseEvent evt) {}
	public void mouseClicked(MouseEvent evt) {}

	
    /**
     * A drag of 800 pixels turns the view by pi radians. For example, moving the mouse down 80
     * pixels gives dy = pi*80/800 ≈ 0.314, which lowers theta by that amount.
     */
    public void mouseDragged(MouseEvent evt) { 
        if(changePosition){
            double dy=pi*(evt.getY()-oldMouseY)/800.0;
            double dx;
			// The sign of the horizontal turn depends on whether theta is below pi.
			if(view.theta<pi)
				dx=pi*(evt.getX()-oldMouseX)/800.0;
			else dx=-pi*(evt.getX()-oldMouseX)/800.0;
            view.theta=view.theta-dy;
            view.psi=view.psi-dx;
            // Theta is first wrapped into 0 to 2pi and psi into -pi to pi.
            if(view.theta>2*pi) view.theta=view.theta-2*pi;
            if(view.theta<0) view.theta=view.theta+2*pi;
            if(view.psi>pi) view.psi=view.psi-2*pi;
            if(view.psi<-pi) view.psi=view.psi+2*pi;
			// Theta is then clamped to 0.8 to 1.6. For example, from theta 1.5, dragging up 40
			// pixels gives dy ≈ -0.157 and theta ≈ 1.657, which is stored as 1.6.
			if(view.theta<=0.8) view.theta=0.8;
			else if(view.theta>=1.6) view.theta=1.6;
            // Only the transform is recomputed, because the amplitudes do not depend on the
            // viewing angles.
            view.transform1();
            // The reference point moves to the current position, so the next event adds only new
            // movement.
            oldMouseX=evt.getX();
            oldMouseY=evt.getY();
		}
	}

	public void mouseMoved(MouseEvent evt) {} 

    /**
     * A polarizer checkbox sets its View flag and turns its rotate scrollbar and readout on or off
     * to match.
     */
    public void itemStateChanged(ItemEvent e){
        if(e.getSource()==polarizer1){
            view.polarizer1=polarizer1.getState();
            p1Angle.setEnabled(polarizer1.getState());
            rotateP1Scrollbar.setEnabled(polarizer1.getState());
            }
        else if(e.getSource()==polarizer2){
            view.polarizer2=polarizer2.getState();
            p2Angle.setEnabled(polarizer2.getState());
            rotateP2Scrollbar.setEnabled(polarizer2.getState());
            }
        else if(e.getSource()==polarizer3){
            view.polarizer3=polarizer3.getState();
            p3Angle.setEnabled(polarizer3.getState());
            rotateP3Scrollbar.setEnabled(polarizer3.getState());
            }
        // The choice is checked on every item event, whatever its source. Choosing circular sets
        // view.circular and disables the incident-angle scrollbar; choosing linear clears the flag
        // and enables the scrollbar again.
        if(incidentP.getSelectedItem()=="Circularly polarized"){
            view.circular=true;
            incidentPAngleScrollbar.setEnabled(false);
            }
        else if(incidentP.getSelectedItem()=="Linearly polarized"){
            view.circular=false;
            incidentPAngleScrollbar.setEnabled(true);
            }
        view.transform1();
        view.calculateAmplitudes();
        }
}
