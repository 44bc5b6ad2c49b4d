/*
 * Holds the live enemies and coins of a level in one list per kind and updates them each tick.
 * checkEnemies calls each object's check method and drops those that report dead. The add methods
 * create an object and set its position; the remove methods empty one list, and removeAllEnemies
 * empties all nine. FlackThread.screenOverlay is set from each pass, true only when some hand is
 * open.
 */
import java.util.LinkedList;

public class Enemies {
	
	LinkedList<EnemyHopper> hopper = new LinkedList<EnemyHopper>();
	LinkedList<EnemyGear> gear = new LinkedList<EnemyGear>();
	LinkedList<EnemyDot> dot = new LinkedList<EnemyDot>();
	LinkedList<EnemyBoxer> boxer = new LinkedList<EnemyBoxer>();
	LinkedList<EnemyGhast> ghast = new LinkedList<EnemyGhast>();
	LinkedList<EnemyHand> hand = new LinkedList<EnemyHand>();
	LinkedList<Coin> coin = new LinkedList<Coin>();
	LinkedList<EnemyTheHand> theHand = new LinkedList<EnemyTheHand>();
	LinkedList<EnemyKeeper> keeper = new LinkedList<EnemyKeeper>();

	
	public void checkEnemies () {
		
		// Records whether any hand is open during this pass; the overlay flag is written from it
		// after every list is checked.
		boolean screen = false;
		
		for (int i = 0; i < hopper.size(); i++) {
			hopper.get(i).checkHopper();
			if (hopper.get(i).isDead()) {
				hopper.remove(i);
			}
		} for (int i = 0; i < gear.size(); i++) {
			// The list position is passed so the object can find itself in its shared list, as
			// EnemyBoxer.move does to skip itself in overlap checks.
			gear.get(i).checkGear(i);
			if (gear.get(i).isDead()) {
				gear.remove(i);
			}
		} for (int i = 0; i < dot.size(); i++) {
			dot.get(i).checkDot(i);
			if (dot.get(i).isDead()) {
				dot.remove(i);
			}
		} for (int i = 0; i < boxer.size(); i++) {
			boxer.get(i).checkBoxer(i);
			if (boxer.get(i).isDead()) {
				boxer.remove(i);
			}
		} for (int i = 0; i < ghast.size(); i++) {
			ghast.get(i).checkGhast(i);
			if (ghast.get(i).isDead()) {
				ghast.remove(i);
			}
		} for (int i = 0; i < hand.size(); i++) {
			hand.get(i).checkHand();
			if (hand.get(i).open) {
				screen = true;
			}
			if (hand.get(i).isDead()) {
				hand.remove(i);
			}
		} for (int i = 0; i < coin.size(); i++) {
			coin.get(i).checkCoin();
			if (coin.get(i).isDead()) {
				coin.remove(i);
			}
		} for (int i = 0; i < theHand.size(); i++) {
			theHand.get(i).checkTheHand();
			if (theHand.get(i).isDead()) {
				theHand.remove(i);
			}
		} for (int i = 0; i < keeper.size(); i++) {
			keeper.get(i).checkKeeper(i);
			if (keeper.get(i).isDead()) {
				keeper.remove(i);
			}
		} if (screen){
			// Written on every call, so the overlay stays on only while some hand is still open.
			FlackThread.screenOverlay = true;
		} else {
			FlackThread.screenOverlay = false;
		}
	}
	
	public void addHopper (double x, double y) {
		hopper.add(new EnemyHopper());
		// The new object is the last element, so size() - 1 reaches it for setXY.
		hopper.get(hopper.size() - 1).setXY(x, y);
	}
	
	public void removeHoppers () {
		int size = hopper.size();
		// size is read once before the loop because the list shrinks; removing index 0 that many
		// times empties it.
		for (int i = 0; i < size; i++) {
			hopper.remove(0);
		}
	}
	
	public void addGear (double x, double y) {
		gear.add(new EnemyGear());
		gear.get(gear.size() - 1).setXY(x, y);
	}
	
	public void removeGears () {
		int size = gear.size();
		for (int i = 0; i < size; i++) {
			gear.remove(0);
		}
	}
	
	public void addDot (double x, double y) {
		dot.add(new EnemyDot());
		dot.get(dot.size() - 1).setXY(x, y);
	}
	
	public void removeDots () {
		int size = dot.size();
		for (int i = 0; i < size; i++) {
			dot.remove(0);
		}
	}
	
	public void addBoxer (double x, double y) {
		boxer.add(new EnemyBoxer());
		// This replaces the random position the boxer's constructor picks.
		boxer.get(boxer.size() - 1).setXY(x, y);
	}
	
	public void removeBoxer () {
		int size = boxer.size();
		for (int i = 0; i < size; i++) {
			boxer.remove(0);
		}
	}
	
	public void addGhast (double x, double y) {
		ghast.add(new EnemyGhast());
		ghast.get(ghast.size() - 1).setXY(x, y);
	}
	
	public void removeGhast () {
		int size = ghast.size();
		for (int i = 0; i < size; i++) {
			ghast.remove(0);
		}
	}
	
	public void addHand (double x, double y) {
		hand.add(new EnemyHand());
		hand.get(hand.size() - 1).setXY(x, y);
	}
	
	public void removeHand () {
		int size = hand.size();
		for (int i = 0; i < size; i++) {
			hand.remove(0);
		}
	}
	
	public void addCoin (double x, double y) {
		coin.add(new Coin());
		coin.get(coin.size() - 1).setXY(x, y);
	}
	
	public void removeCoin () {
		int size = coin.size();
		for (int i = 0; i < size; i++) {
			coin.remove(0);
		}
	}
	
	public void addTheHand (double x, double y) {
		theHand.add(new EnemyTheHand());
		theHand.get(theHand.size() - 1).setXY(x, y);
	}
	
	public void removeTheHand () {
		int size = theHand.size();
		for (int i = 0; i < size; i++) {
			theHand.remove(0);
		}
	}
	
	public void addKeeper (double x, double y) {
		keeper.add(new EnemyKeeper());
		keeper.get(keeper.size() - 1).setXY(x, y);
	}
	
	public void removeKeeper () {
		int size = keeper.size();
		for (int i = 0; i < size; i++) {
			keeper.remove(0);
		}
	}
	
	
	/**
	 * Clears the lists of all nine kinds, leaving each empty.
	 */
	public void removeAllEnemies () {
		
		removeHoppers();
		removeGears();
		removeDots();
		removeBoxer();
		removeGhast();
		removeHand();
		removeCoin();
		removeTheHand();
		removeKeeper();
	}
	
}
