/*
 * Projects the beam, its polarizers and the wave's electric-field vector onto the canvas, and
 * works out how each polarizer changes the wave's amplitude and polarization. Callers set the
 * public fields, then call transform1() after the view turns and calculateAmplitudes() after the
 * wave or a polarizer changes. paint() only reads those results, walking the beam in four
 * stretches of 100 units each, and every point goes through screenX and screenY.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

/**
 * The 3D view of the beam and the physics behind it. The beam runs along y from -200 to 200, the
 * polarizers stand across it at y=-100, 0 and 100, and an angle a points along (cos a, 0, sin a),
 * so 0° lies along x and 90° along z. Painting draws the whole scene into the frame's off-screen
 * buffer and copies that onto the view.
 */
class View extends Canvas {
    Graphics offg;//the frame's off-screen buffer and its graphics context
    Image offimg;
    /**
     * phase shifts the wave in time: cos(k*y-phase) keeps its value as y grows with phase, so
     * raising phase moves the crests towards +y.
     */
    double omega, theta, psi, phase;
    int Amp;
    float angle1, angle2, angle3;
    // angle[0] is the incident wave's polarization angle, angle[1..3] the wave's after each polarizer.
    double[] angle=new double[4];
    // Amplitude of each stretch of the beam and whether the wave there is circularly polarized.
    double[] amplitude=new double[4];
    boolean[] circularPart=new boolean[4];
    boolean polarizer1, polarizer2, polarizer3, circular;
    // Screen axes in 3D, set by transform1(): right (hx,hy,0) and up (vx,vy,vz).
    double hx, hy, vx, vy, vz;
    double scale;
    int cx, cy;
	double pi=Math.PI;

    public View(Graphics offg, Image offimg){
        this.offg=offg;
        this.offimg=offimg;
        }

    // The viewer looks at the origin from polar angle theta, measured from z, and azimuth psi,
    // measured from -y towards x: psi=0 looks along the beam from behind its source.
    public void transform1(){
        // h·v = -cosθ sinψ cosψ + sinψ cosθ cosψ = 0, so both screen axes are unit length and at
        // right angles; until this runs they are all zero and every point lands on the centre.
        hx=Math.cos(psi);
        hy=Math.sin(psi);
        vx=-Math.cos(theta)*Math.sin(psi);
        vy=Math.cos(theta)*Math.cos(psi);
        vz=Math.sin(theta);
        }

    // A polarizer in the beam passes the part of the field along it (Malus's law) and makes the wave
    // linear along its angle; a circular wave keeps its amplitude at the first one.
    public void calculateAmplitudes(){
        boolean[] in={polarizer1,polarizer2,polarizer3};
        float[] a={angle1,angle2,angle3};
        // angle[0] is not set here, so it must already hold the incident angle.
        amplitude[0]=Amp;
        circularPart[0]=circular;
        for(int i=1;i<4;i++){
            amplitude[i]=amplitude[i-1];
            angle[i]=angle[i-1];
            circularPart[i]=circularPart[i-1];
            if(in[i-1]){
                // These are amplitudes, so the factor is |cos| rather than cos². From the start
                // values, 81 at -60° through a 0° polarizer gives 81*|cos 60°| = 40.5. A circular
                // wave skips this only up to the first polarizer in the beam.
                if(!circularPart[i-1])
                    amplitude[i]=amplitude[i-1]*Math.abs(Math.cos((a[i-1]-angle[i-1])*pi/180));
                angle[i]=a[i-1];
                circularPart[i]=false;
                }
            }
        }

    int screenX(double x, double y, double z){
        // z drops out because the right axis lies in the x-y plane.
        return cx+(int)Math.round(scale*(x*hx+y*hy));
        }

    int screenY(double x, double y, double z){
        // Screen y grows downwards, hence the minus.
        return cy-(int)Math.round(scale*(x*vx+y*vy+z*vz));
        }

    void drawLine3D(double x1, double y1, double z1, double x2, double y2, double z2){
        offg.drawLine(screenX(x1,y1,z1),screenY(x1,y1,z1),screenX(x2,y2,z2),screenY(x2,y2,z2));
        }

    public void update(Graphics g){
        paint(g);//the buffer is drawn whole, so the background is not cleared first
        }

    public void paint(Graphics g){
        int w=getSize().width, h=getSize().height;
        // The scene stays within 250 units of the centre vertically for every allowed theta.
        cx=w/2;
        cy=h/2;
        scale=h/500.0;
        offg.setColor(new Color(20,20,35));
        offg.fillRect(0,0,w,h);
        offg.setColor(Color.gray);
        drawLine3D(0,-200,0,0,200,0);
        boolean[] in={polarizer1,polarizer2,polarizer3};
        float[] a={angle1,angle2,angle3};
        Color[] colors={Color.red,Color.yellow,Color.green};
        for(int i=0;i<3;i++)
            if(in[i]){
                // Each frame is a 200-unit square in the x-z plane, and its last diameter shows
                // the polarizer's angle.
                double y=-100+100*i, c=Math.cos(a[i]*pi/180), s=Math.sin(a[i]*pi/180);
                offg.setColor(colors[i]);
                drawLine3D(-100,y,-100,100,y,-100);
                drawLine3D(100,y,-100,100,y,100);
                drawLine3D(100,y,100,-100,y,100);
                drawLine3D(-100,y,100,-100,y,-100);
                drawLine3D(-100*c,y,-100*s,100*c,y,100*s);
                }
        double k=2*pi/100;//the wavelength is 100 units
        for(int i=0;i<4;i++){
            double b=angle[i]*pi/180, oldX=0, oldZ=0;
            offg.setColor(Color.cyan);
            // 21 samples per stretch, so neighbouring stretches both draw their shared boundary.
            for(int y=-200+100*i;y<=-100+100*i;y+=5){
                double x, z, e=amplitude[i]*Math.cos(k*y-phase);
                if(circularPart[i]){
                    x=e;
                    z=amplitude[i]*Math.sin(k*y-phase);
                    }
                else{
                    x=e*Math.cos(b);
                    z=e*Math.sin(b);
                    }
                // Each stretch starts on a multiple of 100, so spokes fall on every second sample.
                if(y%10==0) drawLine3D(0,y,0,x,y,z);
                // The first sample has no predecessor; oldX and oldZ are still 0 there.
                if(y>-200+100*i) drawLine3D(oldX,y-5,oldZ,x,y,z);
                oldX=x;
                oldZ=z;
                }
            offg.setColor(Color.white);
            // Rounds to one decimal, e.g. 28.64 to 28.6, and sits mid-stretch below the frames'
            // lower edge at z=-100.
            offg.drawString(String.valueOf(Math.round(amplitude[i]*10)/10.0),screenX(0,-150+100*i,-130),screenY(0,-150+100*i,-130));
            }
        g.drawImage(offimg,0,0,this);
        }
}
