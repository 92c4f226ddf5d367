/*
 * Declares no members, so it offers only the default constructor.
 */
package RuleBase.objects.player;

public class PlayerPredictorDataServices
{
}
