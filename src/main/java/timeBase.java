/**
 * The animation thread: it advances the wave's phase and repaints the view 25 times a second.
 */
class timeBase extends Thread {
    View view;

    public timeBase(View view){
        this.view=view;
        }

    public void run(){
        while(true){
            // Each 40 ms tick adds omega*0.1, so the phase grows by 2.5*omega per second.
            view.phase=view.phase+view.omega*0.1;
            view.repaint();
            try{
                sleep(40);
                }
            catch(InterruptedException e){
                // An interrupt ends the thread.
                return;
                }
            }
        }
}
