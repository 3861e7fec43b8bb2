// Stand-in for twilightforest.entity.monster.CarminiteGhastling, which can't be had here.
package twilightforest.entity.monster;

public class CarminiteGhastling {
}
