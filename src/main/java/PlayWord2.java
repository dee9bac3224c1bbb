/*
 * A Swing puzzle game that picks a random verse, turns each of its characters into a draggable
 * button on a 7-column grid, and asks the player to restore the character order. Starting a game
 * rebuilds the buttons, shuffles the index array nolist, moves the buttons to the shuffled cells,
 * starts a one-second Timer and loops a MIDI file. On release, a button dropped over another swaps
 * places with it, and their nolist entries are swapped too. After each swap check_finished
 * compares the buttons' text, read through nolist, against the verse. One actionPerformed serves
 * the menu items, the timer and the character buttons, and game_status decides whether timer ticks
 * advance the clock.
 */
import about.About07;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingConstants;
import javax.swing.Timer;

public class PlayWord2 extends JFrame
	           implements ActionListener ,MouseMotionListener,MouseListener{
    private static PlayWord2 theApp; 
    Image	cell[]=new Image[144];
 	int iw=400,ih=400;
    /**
     * Cell size in pixels, computed in init as iw/mx and ih/my with integer division, so 400/7
     * gives 57; loadpicture needs these before it places buttons.
     */
    int tw,th;
    /**
     * Grid columns and rows; character i goes to column i%mx and row i/mx.
     */
    int mx=7,my=7;
    int ms=47,me=75;
	int m_start=ms,m_end=me;
	/**
	 * Number of buttons in play; loadpicture resets it to the length of the chosen verse.
	 */
	int m_pices=mx*my;
	int m_k=0;
	boolean locpos=false;
	private int statuslist[]=new int[25];
	private MidiPlayer player;
	private SplitImageComponent mSplitImageComponent;
	Sequence sequence;
	Sequencer sequencer;
    JRadioButtonMenuItem item2[]=new JRadioButtonMenuItem[16];
	JRadioButtonMenuItem item3[]=new JRadioButtonMenuItem[16];
    JFileChooser myFileChooser=new JFileChooser();
    JMenuItem mstart,mshow,mstop,mopen,mpic1,mpic2;
    private Timer timer; 
    /**
     * One button per verse character, where the index is the character's position in the verse
     * text.
     */
    private JButton [] butt=new JButton[144];
    private  JButton start_button,stop_button;
	JLabel	time1=new JLabel("time:",SwingConstants.LEFT),
			  feedback=new JLabel("Successful!",SwingConstants.CENTER);
    private  Image   image1;
    private  Image   image2;
    private  Image   image32;
    private  Image   img9;
    private  Image[] img2 = new Image[25]; 
    ImgJPanel pan1;
	private int m_gameWay=3,m_waynum=3;
	private String[] m_way={"第一種","第二種","第三種"};
	int m_wordno=0;
    /**
     * poslist[i] is the solved-layout location of cell i, recorded when loadpicture first places
     * the buttons.
     */
    private Point[]poslist=new Point[144];
    /**
     * change_position and mouseReleased read nolist[i] as the cell of button i, while
     * check_finished reads butt[nolist[i]] as the button to compare with character i.
     */
    private int[]nolist=new int[144];
    private String[] picname=new String[144];
    private int p_time,game_status,free_pos;
    private String[] m_select={"新約","舊約","新舊約","書信","先知","歷史"};
	private int m_chapnum=6;
    /**
     * px,py is the press point inside the pressed button; px2,py2 is that button's location at
     * press time, used to send it back or to move its swap partner there.
     */
    private int px,py,px2,py2,mpt2;
	class WordData {
		public String text,ref,s3,s4,s5;
		public Color cc;
		public WordData(String text,String ref) {
			this.text = text;
			this.ref = ref;
		}
		
	}
	/**
	 * Verse text and reference pairs; each character of text becomes one button, and ref is shown
	 * beside the timer.
	 */
	private WordData[] m_word={
			new WordData("在起初已有聖言，聖言與天主同在，聖言就是天主。","(若1:1)"),
			new WordData("耶穌說：「你們若不悔改而變成如同小孩一樣，你們決不能進天國。」","(瑪18：1-5)"),
			new WordData("你們的光也當在人前照耀，好使他們看見你們的善行，光榮你們在天之父。","（瑪：五１６）"),
			new WordData("天父使太陽上升，光照惡人，也光照善人；降雨給義人，也給不義的人。","（瑪：五45）"),
			new WordData("凡你們願意人給你們做的，你們也要照樣給人做。","（瑪：七12)"),
			new WordData("凡勞苦和負重擔的，你們都到我跟前來，我要使你們安息。","(瑪：十一28)"),
			new WordData("人縱然賺得全世界，卻賠上了自己的靈魂，為他有什麼益處？","（瑪：十六26)"),
			new WordData("凡高舉自己的，必被貶抑；凡貶抑自己的，必被高舉。","（瑪：廿三12）"),
			new WordData("凡你們對我這些最小兄弟中的一個所做的，就是對我做的。","（瑪：廿五40）"),
			new WordData("不是健康的人需要醫生，而是有病的人；我不是來召義人，而是召罪人。","（谷：二17）"),
			new WordData("誰若願意跟隨我，該棄絕自己，背著自己的十字架，跟隨我。","（谷：八34）"),
			new WordData("誰若不像小孩子一樣接受天主的國，決不能進去。","（谷：十15）"),
			new WordData("駱駝穿過針孔，比富有的人進天主的國還容易。","（谷：十25）"),
			new WordData("因為人子，不是來受服事，而是來服事人，並交出自己的性命，為大眾作贖價。","（谷：十45）"),
			new WordData("你們祈禱，不論求什麼，只要你們相信必得，必給你們成就。","（谷：十一24）"),
			new WordData("凱撒的就應歸還凱撒，天主的就應歸還天主。","（谷：十二17）"),
			new WordData("天主受光榮於高天，主愛的人在世享平安！","（路：二14）"),
			new WordData("你應當全心、全靈、全力、全意愛上主，你的天主；並愛近人如你自己。","（路：十27）"),
			new WordData("你們求,必要給你們;你們找、必要找著;你們敲，必要給你們開。","（路：十一9）"),
			new WordData("因為一個人縱然富裕，他的生命並不在於他的資產。","（路：十二15）"),
			new WordData("不論誰，若不背著自己的十字架，在我後面走，不能做我的門徒。","（路：十四27）"),
			new WordData("對於一個罪人悔改，在天上所有的歡樂，甚於對那九十九個無須悔改的義人。","（路：十五7）"),
			new WordData("在小事上忠信的，在大事上也忠信；在小事上不義的，在大事上也不義。","（路：十六１０）"),
			new WordData("默西亞不是必須受這些苦難，才進入祂的光榮嗎？","（路：廿四26）"),
			new WordData("天主是神，朝拜祂的人，應當以心神以真理去朝拜祂。","（若：四24）"),
			new WordData("我就是生命的食糧;到我這裡來的，永不會飢餓；信從我的，總不會渴。","（若：六35）"),
			new WordData("我是世界的光；跟隨我的，決不在黑暗中行走，必有生命的光。","（若：八12）"),
			new WordData("我是善牧；善牧為羊捨掉自己的性命。","（若：十11）"),
			new WordData("我就是復活、就是生命；信從我的，即使死了，仍要活著；活著而信從我的人，必永遠不死。","（若：十一25-26）"),
			new WordData("一粒麥子如果不落在地裡死了，仍只是一粒；如果死了，才結出許多子粒來。","（若：十二24）"),
			new WordData("我是道路、真理、生命，除非經過我，誰也不能到父那裡去。","（若：十四6）"),
			new WordData("你們該彼此相愛，如同我愛了你們一樣。人若為自己的朋友捨掉性命，再沒有比這更大的愛情了。","（若：十五12-13）"),
			new WordData("因為你看見了我,才相信嗎?那些沒有看見而相信的，才是有福的。","（若：二十29）"),
			new WordData("施予比領受更為有福。","（宗：二十35）"),
	};
	public final  String mtit = "拚聖經金句 0.02";
    Font   font1;

	public PlayWord2() {
		setTitle(mtit);
		setFont( font1=new Font("細明體",Font.PLAIN,20));
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}

    // ****************************************************
    // Main 開始程式
    // ****************************************************
    public static void main( String[] args )
    {
        // Order matters: init builds the menus, timer and panel, and start only resets
        // game_status, so no buttons exist until mshow or mstart calls loadpicture.
        theApp = new PlayWord2();
        theApp.init();
        theApp.start();

    }
	public void init() {
		// 宣告並設定視窗之下拉式選單
		tw=iw/mx;
        th=ih/my;
		JMenuBar bar = new JMenuBar();
		JMenu menu = new JMenu("檔案");
		menu.setMnemonic(KeyEvent.VK_F);
		menu.setFont(font1);
		mshow = new JMenuItem("顯示");
		mshow.addActionListener(this);
		menu.add(mshow);
		mstart = new JMenuItem("開始");
		mstart.addActionListener(this);
		menu.add(mstart);
		mstop = new JMenuItem("結束");
		mstop.addActionListener(this);
		menu.add(mstop);
		JMenuItem item3 = new JMenuItem("離開",KeyEvent.VK_X);
		item3.addActionListener(
		      new ActionListener()
		      {
		         public void actionPerformed(ActionEvent e)
		         {  actionExit();  }
		      }
		      );
		menu.add(item3);
		bar.add(menu);
 
		// 建立「說明( Help)」 功能表
		JMenu menu2 = new JMenu("說明");
		menu2.setFont(font1);
		JMenuItem item5 = new JMenuItem("關於...");
		item5.setMnemonic('A');
		item5.addActionListener(new ActionListener()
			{  public void actionPerformed(ActionEvent e) {
				new About07();
			    }}
		);
		menu2.add(item5);

		// 把說明功能表加入功能表列中
		bar.add(menu2);

		// 功能表列加入Frame視窗中
		setJMenuBar(bar);
	        Container contentPane = getContentPane();
		// 建立 Timer 物件
		timer = new Timer(1000, this);
		// The Timer created above fires actionPerformed every second but is only started by
		// mstart; the background image is loaded from a class-relative resource.
		image1  = Toolkit.getDefaultToolkit().getImage(
                          PlayWord2.class.getResource("god3.jpg") );
		pan1=new ImgJPanel(image1);
		pan1.setLayout(null);
		contentPane.add(pan1);
	       
		setSize(670,670);
		setVisible(true);

	} // end of init()
    
	private void actionExit()
	{
		System.exit(0);
	}
    	// ****************************************************
	// Method loadpicture : 秀出聖經金句文章的圖
	// ****************************************************
	public void loadpicture() 
	{
        Container contentPane = getContentPane();
         image1  = Toolkit.getDefaultToolkit().getImage(
                          PlayWord2.class.getResource("god3.jpg") );
		// All old buttons are removed and butt is refilled with new ones, so any reference to a
		// previous button is stale after this call.
		pan1.removeAll();
		pan1.setLayout(null);
		// Picks a random verse index from 0 to m_word.length-1; every later lookup of text and ref
		// uses this index until the next call.
		m_wordno=(int)Math.round(Math.random()*(m_word.length-1));
        // For example, a 20-character verse gives 20 buttons filling rows 0 to 2, with the last
        // row partly empty.
        m_pices= m_word[m_wordno].text.length();
		for(int i=0;i< m_pices;i++){
			butt[i]=new JButton(m_word[m_wordno].text.substring(i,i+1));
	                butt[i].setForeground(Color.black);
	        	butt[i].setFont ( new Font( "新細明體", Font.PLAIN, 16 ) );
                butt[i].addActionListener(this);
                butt[i].setSize(tw, th);
    		    butt[i].addMouseMotionListener(this);
			    butt[i].addMouseListener(this);
       			// Example with tw=th=57: i=9 gives x=2, y=1, so the button sits at (30+114, 90+57)
       			// = (144,147).
       			int	x= i%mx,y=i/mx;
       			butt[i].setLocation(30+tw*x,90+th*y);
       			poslist[i]=butt[i].getLocation();
       			nolist[i]=i;
       			pan1.add(butt[i]);
        
        }
		time1.setBounds( 400, 20, 520, 30 );
	        time1.setFont ( new Font( "細明體", Font.PLAIN, 20 ) );
        		time1.setForeground( Color.red );
		contentPane.add(time1);
	feedback.setBounds(100, 202, 300, 60 );
	feedback.setForeground( Color.red );
	feedback.setFont ( new Font( "細明體", Font.PLAIN, 36 ) );
	feedback.setVisible( false );
	contentPane.add(feedback);
	contentPane.add(pan1);
	
	free_pos=m_pices-1;

        // 讓使用者可以直接關閉視窗
        addWindowListener(new WindowHandler()); 
        // The sequencer is fetched only once; if that fails it stays null, and the music block in
        // mstart then falls into its catch, so the game runs silently.
        try{
			//取得系統預設的序列音
    	if(sequencer==null) sequencer = MidiSystem.getSequencer();
       }catch(Exception e){sequencer=null;}

     setSize(670,670);
     setVisible(true);
     
	} // end of loadpicture()
	public void start()
	{
		game_status = 0;
	} // end of start()
	/**
	 * For each i it swaps x[i] with a random index from 0 to n-1, so only the first n entries are
	 * permuted.
	 */
	void random_list(int x[],int n)
	{
		for(int i=0;i<n;i++)
		{
			int x1=(int)Math.round(Math.random()*(n-1));
			int t1=x[i];
			x[i]=x[x1];
			x[x1]=t1;
		}
	}
	/**
	 * Moves buttons 0 to m_pices-2 to the cells named in nolist; the last button is never moved,
	 * so the final character keeps its home cell.
	 */
	void change_position()
	{
		for(int i=0;i<m_pices-1;i++)
		{
			int nn=nolist[i];
      
      		butt[i].setLocation(poslist[nn]);
        
		}
	}
	/**
	 * Walks the verse characters in order and stops at the first mismatch. Text, not button
	 * identity, is compared, so two equal characters in swapped cells still count as solved. Each
	 * comparison is printed to standard output.
	 */
	public boolean check_finished()
	{
		boolean ff=true;
		for(int i=0;i<m_pices;i++)
		{
			System.out.println(butt[nolist[i]].getText().trim()+"="+m_word[m_wordno].text.substring(i,i+1));
			if(!butt[nolist[i]].getText().trim().equals(m_word[m_wordno].text.substring(i,i+1)))
			{
				ff=false;
				break;
			}
		}
		return ff;
	}
	public void actionPerformed( ActionEvent event )
	{
		// Resetting m_gameWay to 3 on every action keeps the drag and release handlers active.
		m_gameWay=3;
		for(int i=0;i<m_chapnum;i++)
		{
			if( item2[i] == event.getSource() && item2[i].isSelected())
			{
				m_pices = mx*my;
				m_start = ms;
				m_end = me;
				m_k = i;
				game_status = 1;
				feedback.setVisible( false );

				loadpicture();
			}
		}
		// Shows the solved layout without starting the clock.
		if( event.getSource() == mshow )
		{
			game_status = 1;
			loadpicture();
			feedback.setVisible( false);
		}
		if( event.getSource() == mstart )
		{
			loadpicture();
			// The shuffle starts from the solved order.
			for(int i=0;i<m_pices-1;i++)
				nolist[i]=i;
			game_status = 2;
			// Only the first m_pices-1 slots are shuffled and the last is pinned to itself; with
			// 20 characters, indices 0 to 18 are permuted and nolist[19]=19.
			random_list(nolist,m_pices-1);
			free_pos=m_pices-1;
			nolist[m_pices-1]=free_pos;
			change_position();
			p_time = 0;
			// The label shows the verse reference followed by the elapsed seconds.
			time1.setText(m_word[m_wordno].ref+" time : " + p_time );
			timer.start();
			repaint();

            try{
                // 重新開啟序列器並循環播放背景音樂
                sequencer.close();
                sequencer.open();
                URL url1 = PlayWord2.class.getResource( "song_001.midi" );

                Sequence sequence = MidiSystem.getSequence( url1 );

                sequencer.setSequence( sequence );
                sequencer.setLoopCount( Sequencer.LOOP_CONTINUOUSLY );
                sequencer.start();
            }catch(Exception e){if(sequencer!=null) sequencer.close(); sequencer=null;}
		}
          // Stops the clock and music; game_status 0 then makes any further timer events ignored.
          if(event.getSource() == mstop) {
        	  game_status = 0;
        	  timer.stop();
        	  feedback.setText("Stop!");
        	  feedback.setVisible(true);
        	  if(sequencer!=null) {
        	  sequencer.stop();
        	  sequencer.close();
        	  }
            }
		// Timer events only count while a shuffled game is running (status 2).
		if(game_status == 2 && event.getSource() == timer )
		{
			p_time++;
			time1.setText(m_word[m_wordno].ref+" time : " + p_time );
		}

		repaint();
	} // end of actionPerformed()


	/**
	 * Scatters every button to a random spot within a 330 by 210 area below the grid origin and
	 * clears statuslist for each.
	 */
	public void random_picture()
	{
		for( int i = 0;  i<m_pices; i++ ) 
		{
			butt[i].setLocation(30+(int)(Math.random()*330),90+(int)(Math.random()*210));
			statuslist[i]=0;
		}

	}

    public void mouseMoved ( MouseEvent event ) {}
    /**
     * Mouse coordinates are relative to the button, so adding x-px moves it by the pointer's
     * travel while keeping the grab offset.
     */
    public void mouseDragged( MouseEvent event ) { 
    	int x=event.getX(),y=event.getY();
    	if(m_gameWay==3) {
		 for(int i=0;i< m_pices ;i++)		//滑鼠拖曳出發地
          {
          	 if(event.getSource()==butt[i]) 
          	 {
       	       	int	xx= butt[i].getLocation().x, yy = butt[i].getLocation().y;
       	       	butt[i].setLocation(xx+x-px,yy+y-py);
       	       	for(int j=0;j< m_pices;j++)
				{
   	       	       	int xi=30+j%mx*tw,yi=90+j/mx*th;
					// Snaps the button to a cell corner when its own corner comes within 15 px of
					// that corner.
					if(butt[i].getX()> xi-15 && butt[i].getY()> yi -15 && butt[i].getX() < xi+15 && butt[i].getY() < yi+15)
					{
	       	       	butt[i].setLocation(xi,yi);
					}
				}
           	 }
           }
    	   }
    }
    /**
     * The recorded press offset and start location feed both mouseDragged and mouseReleased.
     */
    public void mousePressed ( MouseEvent event ) {//滑鼠點拔地
    	px = event.getX();
    	py = event.getY();
    	for(int i=0;i<=m_pices;i++) 
   	 	{
      		if(event.getSource()==butt[i]) 
      		{
      			px2=butt[i].getLocation().x;
      			py2=butt[i].getLocation().y;
      			
      		}
   	 	}
    	System.out.println("clickpx2="+px2+"py2="+py2);
	}
    /**
     * The dropped button's corner is tested against every other button's corner within half a
     * cell; with tw=th=57, a drop at (150,150) over a partner at (144,147) differs by 6 and 3,
     * both under 28, so they swap.
     */
    public void mouseReleased( MouseEvent event ) //滑鼠放開
    {
    	if(m_gameWay==3)
   	 	for(int i=0;i< m_pices ;i++) 
      	{
    		if(event.getSource()==butt[i]) {
    			int x= butt[i].getLocation().x,y=butt[i].getLocation().y;
       	       		locpos=false;
    			System.out.println("locpos0="+locpos+"px2="+px2+"py2="+py2);
       	    		for(int j=0;j<m_pices;j++)
       	    		{
       	    			int	nn2=nolist[j];
       	    			int xi2=butt[j].getLocation().x;
       	    			int yi2=butt[j].getLocation().y;  
		
       	    			// 放開位置落在另一個按鈕上時，兩者交換位置
       	    			if(x>xi2-tw/2 && y>yi2-th/2 && x<xi2+tw/2 && y <yi2+th/2 && i!=j)
       	    			{
       	    				// t1 becomes the partner's grid cell index, (yi2-90)/th*mx +
       	    				// (xi2-30)/tw, and is only printed.
       	    				int t1=(xi2-30)/tw;
       	    				int t2=(yi2-90)/th;
       	    				t1=t2*mx+t1;
       	    				
       	    				System.out.println("t1="+t1+"t2="+nn2+"j="+j);

       	    				// The partner goes to where the dragged button was picked up, and the
       	    				// dragged button takes the partner's place.
       	    				butt[j].setLocation(px2,py2);
       	    				butt[i].setLocation(xi2,yi2);
       	    				int t3=nolist[i];
       	    				nolist[i]=nolist[j];
       	    				nolist[j]=t3;
       	    				free_pos=i;
       	    				locpos=true;
       	    				// Each swap rechecks the order; a solved puzzle stops the timer and
       	    				// music and shows the success label.
       	    				if(check_finished() ) {
      	 					      		game_status = 0;
      	 					      		timer.stop();
      	 					      		feedback.setText("Successful!");
      	 					      		feedback.setVisible(true);
      	 					      		if(sequencer!=null) {
      	 					      		sequencer.stop();
      	 					      		sequencer.close();
      	 					      		}

      	 					    }
       	    			}
       	    		}
       	    		// With no button under the drop point, the dragged button returns to its press
       	    		// location.
       	    		if(!locpos) butt[i].setLocation(px2,py2);

      		}
      	}
    }
	public void mouseEntered( MouseEvent event ){}
    public void mouseExited ( MouseEvent event ){}
	public void mouseClicked( MouseEvent event ) {}
	/**
	 * Draws image1 at the origin and image2 at (100,118) beneath its children; with a null layout
	 * the buttons keep their absolute coordinates.
	 */
	class ImgJPanel extends JPanel {
		private Image image1,image2;		
		public ImgJPanel(Image image1) {
		        this.image1 =  image1; 
	     	}
                public ImgJPanel(Image image1,Image image2) {
		        this.image1 =  image1;
		        this.image2 =  image2; 
	     	}

		@Override
		public void paintComponent(Graphics g) {
		        g.drawImage(image1,  0,  0, this);
		        g.drawImage(image2, 100, 118, this);
			
		}
	}

  // 讓使用者關閉視窗時能夠停止程式。
     class WindowHandler extends WindowAdapter 
     {
  	// 當Window 要關閉時停止程式
  	   @Override
  	   public void windowClosing(WindowEvent e) 
        	{
     	           // Closing the window exits the whole JVM, ending the timer and the sequencer
     	           // with it.
     	           System.out.println("Exit the program\n");
     	           System.exit(0);
        	}
     	
     } // end of inner class WindowHandler

}
